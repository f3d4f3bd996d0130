/*
 * Read-only content block: an id, title and subtitle with an ordered list of Paragraph objects,
 * all set once in the constructor; the paragraphs list is the caller's own and is returned by
 * reference.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class GeneralContent {

    private final String id;
    private final String title;
    private final String subTitle;
    private final ArrayList<Paragraph> paragraphs;

    public GeneralContent(String id, String title, String subTitle, ArrayList<Paragraph> paragraphs) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.paragraphs = paragraphs;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public ArrayList<Paragraph> getParagraphs() {
        return paragraphs;
    }
}
