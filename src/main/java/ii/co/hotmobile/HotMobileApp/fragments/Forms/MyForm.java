/*
 * Holds one downloadable form: display texts, server id, file URL, English link name and up to
 * seven description lines. The JSON constructor reads every field and then joins the non-empty
 * descriptions into fullDescription. The two-string constructor sets only the title and subtitle,
 * which leaves every other field null, fullDescription included.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Forms;

import ii.co.hotmobile.HotMobileApp.constants.ServerFields;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyForm {
    private String title,
            subTitle,
            formId,
            editorNotes,
            oreder_num,
            mailSubject,
            mailBody,
            formUrl,
            titleInEnglish,
            fullDescription,
            description1,description2,description3,description4,description5,description6,description7;
    /**
     * Holds description1 to description7 in order. Only the JSON constructor fills it, and
     * CreateFullDescription reads it.
     */
    private ArrayList<String> descriptionsList = new ArrayList<>();

    public MyForm(String title, String subTitle){
        this.title = title;
        this.subTitle = subTitle;
    }
    public MyForm(JSONObject object) {
        // Single-value fields default to null when their key is missing. Description lines default
        // to an empty string, so the joining step can test isEmpty without a null check.
        title = object.optString("title",null);
        subTitle = object.optString(ServerFields.subTitle,null);
        formId = object.optString("formID",null);
        editorNotes = object.optString("EditorNotes",null);
        oreder_num = object.optString("order_num",null);
        mailSubject = object.optString(ServerFields.mailSubject,null);
        mailBody = object.optString(ServerFields.mailBody,null);
        formUrl = object.optString(ServerFields.formUrl,null);
        // Kept as titleInEnglish, which FormsFragment2 passes as the first argument of the PDF
        // download.
        titleInEnglish = object.optString(ServerFields.linkFriendlyName,null);
        description1 = object.optString(ServerFields.description1,"");
        description2 = object.optString(ServerFields.description2,"");
        description3 = object.optString(ServerFields.description3,"");
        description4 = object.optString(ServerFields.description4,"");
        description5 = object.optString(ServerFields.description5,"");
        description6 = object.optString(ServerFields.description6,"");
        description7 = object.optString(ServerFields.description7,"");
        descriptionsList.add(description1);
        descriptionsList.add(description2);
        descriptionsList.add(description3);
        descriptionsList.add(description4);
        descriptionsList.add(description5);
        descriptionsList.add(description6);
        descriptionsList.add(description7);
        // Must run after all seven lines are added. The result is computed once and not updated
        // later.
        fullDescription = CreateFullDescription();

    }

    private String CreateFullDescription() {
        StringBuilder fullDescription = new StringBuilder();
        for(int i=0;i<descriptionsList.size();i++){
            if(!descriptionsList.get(i).isEmpty()){
                // Each kept line gets a leading newline. For example, lines A, empty, B and four
                // more empty lines give "\nA\nB", and seven empty lines give an empty string.
                fullDescription.append("\n"+descriptionsList.get(i));
            }
        }
        return fullDescription.toString();
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getFormId() {
        return formId;
    }

    public String getEditorNotes() {
        return editorNotes;
    }

    public String getOreder_num() {
        return oreder_num;
    }

    public String getMailSubject() {
        return mailSubject;
    }

    public String getMailBody() {
        return mailBody;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public String getTitleInEnglish(){return titleInEnglish;}

    public String getFullDescription() {
        return fullDescription;
    }
}
