/*
 * Holds four JSON object strings that share one set of keys and are kept as plain text, so any use
 * of them has to parse them. Keys starting with CDAMabalOfferDetails carry the offer's type, id,
 * description, minute counts, reset timestamp and visibility flag. Keys starting with CMS carry
 * display texts, price, a document link and ordering fields, and most of them are left empty. Each
 * string is pretty-printed with \n breaks and two-space indents, and its last key has no trailing
 * comma, so the text parses as one JSON object.
 */
package ii.co.hotmobile.HotMobileApp.views;

/**
 * Has only static string fields and no methods, so the constants are read straight off the class.
 * PO_MODEL, RUSSIA2 and TOTAL_DESTINATION_MODEL are public static but not final, so any code can
 * reassign them at run time and every later reader sees the new text. SO_MODEL is the only one
 * declared final.
 */
public class FakeMabal {


    /**
     * Offer of type PO with quota, remaining and used minutes of 500, 500 and 0, so nothing is
     * used yet. It shares its offer id with SO_MODEL, and the two differ in type, description text
     * and minute counts. Every CMS key here is an empty string, including CMSDisplayValueHeb,
     * which SO_MODEL and RUSSIA2 fill with the same text as their description.
     */
    public static String PO_MODEL = "{\n" +
            "  \"CDAMabalOfferDetailsOfferType\": \"PO\",\n" +
            "  \"CDAMabalOfferDetailsOfferId\": \"51007183\",\n" +
            "  \"CDAMabalOfferDetailsOfferDesc\": \"עובדים בשבילך 20GB\",\n" +
            "  \"CDAMabalOfferDetailsQuataMin\": 500,\n" +
            "  \"CDAMabalOfferDetailsRemainMin\": 500,\n" +
            "  \"CDAMabalOfferDetailsUsedMinutes\": 0,\n" +
            "  \"CDAMabalOfferDetailsPic\": \"תקשורת בינלאומית HOTmobile\",\n" +
            "  \"CDAMabalOfferDetailsoffersResetDate\": \"2018-07-02T00:00:00+03:00\",\n" +
            "  \"CDAMabalOfferDetailsisVisible\": 1,\n" +
            "  \"CMSid\": \"\",\n" +
            "  \"CMSEditorNotes\": \"\",\n" +
            "  \"CMSOfferID\": \"\",\n" +
            "  \"CMSDisplayValueHeb\": \"\",\n" +
            "  \"CMSProductType\": \"\",\n" +
            "  \"CMSextraDatapopuptext1\": \"\",\n" +
            "  \"CMSextraDatapopuptext2\": \"\",\n" +
            "  \"CMSextraDatapopuptext3\": \"\",\n" +
            "  \"CMSproductText1\": \"\",\n" +
            "  \"CMSproductText2\": \"\",\n" +
            "  \"CMSproductText3\": \"\",\n" +
            "  \"CMSproductText4\": \"\",\n" +
            "  \"CMSproductText5\": \"\",\n" +
            "  \"CMSproductText6\": \"\",\n" +
            "  \"CMSproductText7\": \"\",\n" +
            "  \"CMSofferText1\": \"\",\n" +
            "  \"CMSofferText2\": \"\",\n" +
            "  \"CMSofferText3\": \"\",\n" +
            "  \"CMSofferText4\": \"\",\n" +
            "  \"CMSPDFcountry\": \"\",\n" +
            "  \"CMSPDFpackage\": \"\",\n" +
            "  \"CMSIsoffer4Sale\": \"\",\n" +
            "  \"CMSPrice\": \"\",\n" +
            "  \"CMSofferPDF\": \"\",\n" +
            "  \"CMSConfirmationtext\": \"\",\n" +
            "  \"CMSIsgenericoffer\": \"\",\n" +
            "  \"CMSIsKosheroffer\": \"\",\n" +
            "  \"CMSSucessSetSOtext\": \"\",\n" +
            "  \"CMSFailureSetSOtext\": \"\",\n" +
            "  \"CMSImportantToKnow\": \"\",\n" +
            "  \"CMSDisplayOrder\": \"\",\n" +
            "  \"CMSIsActive\": \"\",\n" +
            "  \"CMSPreliminarySo1\": \"\",\n" +
            "  \"CMSPreliminarySo2\": \"\",\n" +
            "  \"CMSPreliminarySo3\": \"\",\n" +
            "  \"CMSMabalName\": \"\",\n" +
            "  \"CMSQUATA_MIN_text\": \"\",\n" +
            "  \"CMSlast_update\": \"\"\n}";


    /**
     * Offer of type SO with the same offer id as PO_MODEL. Its minute counts are quota 200,
     * remaining 500 and used 0, so here the remaining count is larger than the quota.
     * CMSDisplayValueHeb repeats the description text and all other CMS keys are empty strings.
     * Being final, this text cannot be replaced after class load.
     */
    public final static String SO_MODEL = "{\n" +
            "  \"CDAMabalOfferDetailsOfferType\": \"SO\",\n" +
            "  \"CDAMabalOfferDetailsOfferId\": \"51007183\",\n" +
            "  \"CDAMabalOfferDetailsOfferDesc\": \"עובדים בשבילך 40GB\",\n" +
            "  \"CDAMabalOfferDetailsQuataMin\": 200,\n" +
            "  \"CDAMabalOfferDetailsRemainMin\": 500,\n" +
            "  \"CDAMabalOfferDetailsUsedMinutes\": 0,\n" +
            "  \"CDAMabalOfferDetailsPic\": \"תקשורת בינלאומית HOTmobile\",\n" +
            "  \"CDAMabalOfferDetailsoffersResetDate\": \"2018-07-02T00:00:00+03:00\",\n" +
            "  \"CDAMabalOfferDetailsisVisible\": 1,\n" +
            "  \"CMSid\": \"\",\n" +
            "  \"CMSEditorNotes\": \"\",\n" +
            "  \"CMSOfferID\": \"\",\n" +
            "  \"CMSDisplayValueHeb\": \"עובדים בשבילך 40GB\",\n" +
            "  \"CMSProductType\": \"\",\n" +
            "  \"CMSextraDatapopuptext1\": \"\",\n" +
            "  \"CMSextraDatapopuptext2\": \"\",\n" +
            "  \"CMSextraDatapopuptext3\": \"\",\n" +
            "  \"CMSproductText1\": \"\",\n" +
            "  \"CMSproductText2\": \"\",\n" +
            "  \"CMSproductText3\": \"\",\n" +
            "  \"CMSproductText4\": \"\",\n" +
            "  \"CMSproductText5\": \"\",\n" +
            "  \"CMSproductText6\": \"\",\n" +
            "  \"CMSproductText7\": \"\",\n" +
            "  \"CMSofferText1\": \"\",\n" +
            "  \"CMSofferText2\": \"\",\n" +
            "  \"CMSofferText3\": \"\",\n" +
            "  \"CMSofferText4\": \"\",\n" +
            "  \"CMSPDFcountry\": \"\",\n" +
            "  \"CMSPDFpackage\": \"\",\n" +
            "  \"CMSIsoffer4Sale\": \"\",\n" +
            "  \"CMSPrice\": \"\",\n" +
            "  \"CMSofferPDF\": \"\",\n" +
            "  \"CMSConfirmationtext\": \"\",\n" +
            "  \"CMSIsgenericoffer\": \"\",\n" +
            "  \"CMSIsKosheroffer\": \"\",\n" +
            "  \"CMSSucessSetSOtext\": \"\",\n" +
            "  \"CMSFailureSetSOtext\": \"\",\n" +
            "  \"CMSImportantToKnow\": \"\",\n" +
            "  \"CMSDisplayOrder\": \"\",\n" +
            "  \"CMSIsActive\": \"\",\n" +
            "  \"CMSPreliminarySo1\": \"\",\n" +
            "  \"CMSPreliminarySo2\": \"\",\n" +
            "  \"CMSPreliminarySo3\": \"\",\n" +
            "  \"CMSMabalName\": \"\",\n" +
            "  \"CMSQUATA_MIN_text\": \"\",\n" +
            "  \"CMSlast_update\": \"\"\n}";


    /**
     * Offer whose type field is Russia and whose offer id is empty. It is the only model with
     * minutes in use: quota 400, remaining 250 and used 150, where 250 + 150 = 400. It is also the
     * only one with non-string CMS values: CMSProductType is the number 2 and CMSPrice is the
     * number 1.90, where the other models put empty strings under those keys. A reader of these
     * strings therefore meets both JSON types under one key. CMSofferPDF holds a link to a PDF and
     * CMSDisplayValueHeb repeats the description.
     */
    public static String RUSSIA2 = "{\n" +
            "  \"CDAMabalOfferDetailsOfferType\": \"Russia\",\n" +
            "  \"CDAMabalOfferDetailsOfferId\": \"\",\n" +
            "  \"CDAMabalOfferDetailsOfferDesc\": \"לרוסיה באהבה\",\n" +
            "  \"CDAMabalOfferDetailsQuataMin\": 400,\n" +
            "  \"CDAMabalOfferDetailsRemainMin\": 250,\n" +
            "  \"CDAMabalOfferDetailsUsedMinutes\": 150,\n" +
            "  \"CDAMabalOfferDetailsPic\": \"תקשורת בינלאומית HOTmobile\",\n" +
            "  \"CDAMabalOfferDetailsoffersResetDate\": \"2018-07-02T00:00:00+03:00\",\n" +
            "  \"CDAMabalOfferDetailsisVisible\": 1,\n" +
            "  \"CMSid\": \"\",\n" +
            "  \"CMSEditorNotes\": \"\",\n" +
            "  \"CMSOfferID\": \"\",\n" +
            "  \"CMSDisplayValueHeb\": \"לרוסיה באהבה\",\n" +
            "  \"CMSProductType\": 2,\n" +
            "  \"CMSextraDatapopuptext1\": \"\",\n" +
            "  \"CMSextraDatapopuptext2\": \"\",\n" +
            "  \"CMSextraDatapopuptext3\": \"\",\n" +
            "  \"CMSproductText1\": \"\",\n" +
            "  \"CMSproductText2\": \"\",\n" +
            "  \"CMSproductText3\": \"\",\n" +
            "  \"CMSproductText4\": \"\",\n" +
            "  \"CMSproductText5\": \"\",\n" +
            "  \"CMSproductText6\": \"\",\n" +
            "  \"CMSproductText7\": \"\",\n" +
            "  \"CMSofferText1\": \"\",\n" +
            "  \"CMSofferText2\": \"\",\n" +
            "  \"CMSofferText3\": \"\",\n" +
            "  \"CMSofferText4\": \"\",\n" +
            "  \"CMSPDFcountry\": \"\",\n" +
            "  \"CMSPDFpackage\": \"\",\n" +
            "  \"CMSIsoffer4Sale\": \"\",\n" +
            "  \"CMSPrice\": 1.90,\n" +
            "  \"CMSofferPDF\": \"http://www.africau.edu/images/default/sample.pdf\",\n" +
            "  \"CMSConfirmationtext\": \"\",\n" +
            "  \"CMSIsgenericoffer\": \"\",\n" +
            "  \"CMSIsKosheroffer\": \"\",\n" +
            "  \"CMSSucessSetSOtext\": \"\",\n" +
            "  \"CMSFailureSetSOtext\": \"\",\n" +
            "  \"CMSImportantToKnow\": \"\",\n" +
            "  \"CMSDisplayOrder\": \"\",\n" +
            "  \"CMSIsActive\": \"\",\n" +
            "  \"CMSPreliminarySo1\": \"\",\n" +
            "  \"CMSPreliminarySo2\": \"\",\n" +
            "  \"CMSPreliminarySo3\": \"\",\n" +
            "  \"CMSMabalName\": \"\",\n" +
            "  \"CMSQUATA_MIN_text\": \"\",\n" +
            "  \"CMSlast_update\": \"\"\n}";


    /**
     * Offer of type TOTAL_DESTINATIONS with an empty id and an empty description. Its minute
     * counts match PO_MODEL (500, 500, 0) and every CMS key is an empty string. The closing brace
     * is appended as its own piece after the last newline, which gives the same text shape as the
     * other models.
     */
    public static String TOTAL_DESTINATION_MODEL = "{\n" +
            "  \"CDAMabalOfferDetailsOfferType\": \"TOTAL_DESTINATIONS\",\n" +
            "  \"CDAMabalOfferDetailsOfferId\": \"\",\n" +
            "  \"CDAMabalOfferDetailsOfferDesc\": \"\",\n" +
            "  \"CDAMabalOfferDetailsQuataMin\": 500,\n" +
            "  \"CDAMabalOfferDetailsRemainMin\": 500,\n" +
            "  \"CDAMabalOfferDetailsUsedMinutes\": 0,\n" +
            "  \"CDAMabalOfferDetailsPic\": \"תקשורת בינלאומית HOTmobile\",\n" +
            "  \"CDAMabalOfferDetailsoffersResetDate\": \"2018-07-02T00:00:00+03:00\",\n" +
            "  \"CDAMabalOfferDetailsisVisible\": 1,\n" +
            "  \"CMSid\": \"\",\n" +
            "  \"CMSEditorNotes\": \"\",\n" +
            "  \"CMSOfferID\": \"\",\n" +
            "  \"CMSDisplayValueHeb\": \"\",\n" +
            "  \"CMSProductType\": \"\",\n" +
            "  \"CMSextraDatapopuptext1\": \"\",\n" +
            "  \"CMSextraDatapopuptext2\": \"\",\n" +
            "  \"CMSextraDatapopuptext3\": \"\",\n" +
            "  \"CMSproductText1\": \"\",\n" +
            "  \"CMSproductText2\": \"\",\n" +
            "  \"CMSproductText3\": \"\",\n" +
            "  \"CMSproductText4\": \"\",\n" +
            "  \"CMSproductText5\": \"\",\n" +
            "  \"CMSproductText6\": \"\",\n" +
            "  \"CMSproductText7\": \"\",\n" +
            "  \"CMSofferText1\": \"\",\n" +
            "  \"CMSofferText2\": \"\",\n" +
            "  \"CMSofferText3\": \"\",\n" +
            "  \"CMSofferText4\": \"\",\n" +
            "  \"CMSPDFcountry\": \"\",\n" +
            "  \"CMSPDFpackage\": \"\",\n" +
            "  \"CMSIsoffer4Sale\": \"\",\n" +
            "  \"CMSPrice\": \"\",\n" +
            "  \"CMSofferPDF\": \"\",\n" +
            "  \"CMSConfirmationtext\": \"\",\n" +
            "  \"CMSIsgenericoffer\": \"\",\n" +
            "  \"CMSIsKosheroffer\": \"\",\n" +
            "  \"CMSSucessSetSOtext\": \"\",\n" +
            "  \"CMSFailureSetSOtext\": \"\",\n" +
            "  \"CMSImportantToKnow\": \"\",\n" +
            "  \"CMSDisplayOrder\": \"\",\n" +
            "  \"CMSIsActive\": \"\",\n" +
            "  \"CMSPreliminarySo1\": \"\",\n" +
            "  \"CMSPreliminarySo2\": \"\",\n" +
            "  \"CMSPreliminarySo3\": \"\",\n" +
            "  \"CMSMabalName\": \"\",\n" +
            "  \"CMSQUATA_MIN_text\": \"\",\n" +
            "  \"CMSlast_update\": \"\"\n" +
            "}";
}
