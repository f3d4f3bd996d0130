/*
 * Holds a main contact subject with id, type, title and type id plus its list of ContactSubject
 * entries, all set once in the constructor and read through getters.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class ContactMainSubject {


    private String id;
    private String type;
    private String title;
    private boolean isSelected;
    /**
     * Package-private, so classes in this package can read or replace the list directly;
     * getSubjects returns the same list.
     */
    ArrayList<ContactSubject> subjects;
    private String typeId;

    public ContactMainSubject(String id,
                              String type,
                              String title,
                              ArrayList<ContactSubject> subjects,
                              String typeId) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.subjects = subjects;
        this.typeId = typeId;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ContactSubject> getSubjects() {
        return subjects;
    }

    public String getTypeId() {
        return typeId;
    }

}
