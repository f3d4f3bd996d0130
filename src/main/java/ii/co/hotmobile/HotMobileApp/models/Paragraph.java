/*
 * Holds one text block, made of a title, a subtitle, the content and a list of words to show in
 * bold, all fixed at construction.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class Paragraph {
    private final String title, subTitle, content;
    private final ArrayList<String> boldWords;

    public Paragraph(String title, String subTitle, String content, ArrayList<String> boldWords) {
        this.title = title;
        this.subTitle = subTitle;
        this.content = content;
        // Keeps the caller's list itself, so later changes to it are visible through getBoldWords.
        this.boldWords = boldWords;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getBoldWords() {
        return boldWords;
    }
}
