/*
 * Holds one contact subject's id, case code and title, set by the constructor and read through
 * getters with no way to change them afterwards.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class ContactSubject {


    private String id;
    private String caseCode;
    private String title;

    private boolean isSelected;

    public ContactSubject(String id,
                          String caseCode,
                          String title) {
        this.id = id;
        this.caseCode = caseCode;
        this.title = title;
    }




    public String getId() {
        return id;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public String getTitle() {
        return title;
    }


}
