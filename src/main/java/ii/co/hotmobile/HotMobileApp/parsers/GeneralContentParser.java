/*
 * Turns a successful general content response into a list of GeneralContent items, each holding
 * its Paragraph objects and their bold words, and passes that list with a status flag to a
 * callback. The constructor stores the given fragment as the callback. parseResponse runs the base
 * parsing first and then sends GENERAL_CONTENT responses to parseGeneralContent, which ends by
 * calling the stored callback. The callback lives in a static field, so every instance shares it
 * and the fragment given to the most recently constructed parser receives the results.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.models.GeneralContent;
import ii.co.hotmobile.HotMobileApp.models.Paragraph;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses general content responses (action GENERAL_CONTENT) into GeneralContent items with their
 * paragraphs, and hands the list to the fragment that created the parser.
 */
public class GeneralContentParser extends BaseParser {

        /**
         * Implemented by the receiving fragment, which gets the items parsed so far together with
         * the status.
         */
        public interface onGeneralContentReady
        {
                void generalContentReady(boolean status, ArrayList<GeneralContent> generalContents);
                
        }

        /**
         * Static, so it is shared by all instances and each constructor call overwrites it.
         */
        private static onGeneralContentReady listener = null;

        public GeneralContentParser(Fragment fragment)
        {
                registerListener(fragment);
        }

        private void registerListener(Fragment fragment)
        {
                try
                {
                        // A fragment that does not implement onGeneralContentReady throws
                        // ClassCastException here, which is swallowed, so the listener keeps
                        // whatever value it had before.
                        listener = (onGeneralContentReady) fragment;
                }
                catch (ClassCastException e)
                {

                }
        }

        @Override
        protected void parseResponse(ResponseInfo responseInfo)
        {
                super.parseResponse(responseInfo);
                
                switch (responseInfo.getAction())
                {
                        // Only GENERAL_CONTENT is handled here. Other actions get only the base
                        // parsing.
                        // Being the last case, it needs no break.
                        case Constants.GENERAL_CONTENT:
                                parseGeneralContent(responseInfo);
                }
        }

        /**
         * Parses the general content items and their paragraphs.
         * @param responseInfo
         */
        private static void parseGeneralContent(ResponseInfo responseInfo)
        {
                // Starts empty, so a failed response still reports an empty list rather than null.
                ArrayList<GeneralContent> generalContents = new ArrayList<GeneralContent>();
                boolean status = responseInfo.isSuccess();
                if (responseInfo.isSuccess())
                {
                        JSONObject response = null;
                        try
                        {
                                response = responseInfo.getResponse().getJSONObject("data");
                                // Each key of the data object holds one content item, and items
                                // are appended in the order keys() yields them; the key itself is
                                // not stored, since the id comes from inside the item.
                                for (Iterator<String> iter = response.keys(); iter.hasNext(); )
                                {
                                        JSONObject contentObj = response.getJSONObject(iter.next());
                                       // A missing subtitle, id or title makes getString throw,
                                       // which ends the whole loop; items already added stay in
                                       // the list.
                                       String  subtitle    = contentObj.getString("subtitle");
                                       String  id          = contentObj.getString("id");
                                       String  title       = contentObj.getString("title");
                                       ArrayList<Paragraph>     paragraph = new ArrayList<Paragraph>();

                                        JSONArray responseParagraphs = contentObj.getJSONArray("paragraphs");
                                        String content = null ;
                                        String subtitleParagraph = null;
                                        String titleParagraph = null;

                                        // Each paragraph needs content, subtitle, title and a
                                        // bold_words array; for example, bold_words ["free","5G"]
                                        // gives a Paragraph whose bold word list holds those two
                                        // strings in that order.
                                        for(int j = 0 ; j < responseParagraphs.length() ; j++) {
                                                JSONObject contentObjParagraphs = responseParagraphs.getJSONObject(j);
                                                content = contentObjParagraphs.getString("content");
                                                subtitleParagraph = contentObjParagraphs.getString("subtitle") ;
                                                titleParagraph = contentObjParagraphs.getString("title") ;

                                                JSONArray bold_words = contentObjParagraphs.getJSONArray("bold_words");
                                                ArrayList<String> resultBoldWords = new ArrayList<>();
                                                for (int k = 0; k < bold_words.length() ; k++){
                                                        resultBoldWords.add(bold_words.getString(k));}
                                                paragraph.add(new Paragraph(titleParagraph, subtitleParagraph, content, resultBoldWords));

                                        }
                                                // An item is added only after all of its paragraphs
                                                // parse, so a failure inside one item drops that
                                                // item entirely.
                                                generalContents.add(new GeneralContent(id, title, subtitle, paragraph));

                                }
                        }
                        catch (JSONException e)
                        {
                                e.printStackTrace();
                                status = false;
                        }
                }
                // The status is false for a failed response or when parsing stopped early.
                listener.generalContentReady(status, generalContents);
        }
}
