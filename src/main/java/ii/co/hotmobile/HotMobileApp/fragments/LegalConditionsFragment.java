/*
 * Renders legal terms content as a stack of styled text views, taking it from the shared
 * GeneralDeclaration cache or, when that cache has never been filled, from a GeneralContentWs
 * request. With a cached list the terms are drawn at once during onCreateView. Otherwise the
 * request calls back into generalContentReady, which stores the list in the cache and draws it on
 * the UI thread. Only the first GeneralContent of the list is shown. On back navigation the
 * fragment may reopen a strict-login flow, chosen from a singleton flag or from the boolean
 * argument read when the view was created.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.enums.TermsType;
import ii.co.hotmobile.HotMobileApp.models.GeneralContent;
import ii.co.hotmobile.HotMobileApp.models.Paragraph;
import ii.co.hotmobile.HotMobileApp.network.GeneralContentWs;
import ii.co.hotmobile.HotMobileApp.parsers.GeneralContentParser;
import ii.co.hotmobile.HotMobileApp.textviews.ContentTextView;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

/**
 * LegalConditionsFragment shows the legal terms content
 */

public class LegalConditionsFragment extends AppFragment implements GeneralContentParser.onGeneralContentReady {

    private static final String TYPE = "type";
    private TextView messageTextView;
    private LinearLayout termsLayout;
    /**
     * Taken from the IS_FROM_STRICT argument in onCreateView and reset to false once onBackPress
     * has reopened strict login, so a second back press does not reopen it.
     */
    private boolean isFromStrictToken = false;

    private static final String IS_FROM_STRICT = "isFromStrict";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.legal_terms_layout, container, false);
        findViews(view);
        setTheStrings();
        getGeneralContent();

        if (getArguments() != null) {
            isFromStrictToken = getArguments().getBoolean(IS_FROM_STRICT);
        } else {
            isFromStrictToken = false;
        }
        // Clearing the arguments after reading them means a later onCreateView on the same
        // instance takes the null branch and sets the flag back to false.
        setArguments(null);
        return view;
    }

    private void getGeneralContent() {
        ArrayList<GeneralContent> listToCheck = GeneralDeclaration.getInstance().getGeneralContent();
        // A null list means content was never fetched. An empty list counts as cached, so no
        // request is made, and showTheTerms only hides the loader.
        if (listToCheck == null) {
            GeneralContentWs generalContentWs = new GeneralContentWs(this);
            generalContentWs.setIsToShowLoader(true);
            generalContentWs.getGeneralContent();
        }else{
            showTheTerms(getTheContent(listToCheck));
        }
    }

    /**
     * Returns the first item, or null for an empty list, which showTheTerms treats as nothing to
     * draw.
     */
    private GeneralContent getTheContent(ArrayList<GeneralContent> listToCheck) {
        if (listToCheck.size() > 0) {
            return listToCheck.get(0);
        }else{
            return null;
        }


    }

    private void setTheStrings() {


    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).showSideMenuIcon();
        ((MainActivity) getActivity()).getAppToolbar().showHotMobileIcon();

    }

    @Override
    public void onBackPress() {
        super.onBackPress();
        AppLoader.hideAll();

        // The singleton flag is checked first, so when it is set the argument flag is neither used
        // nor cleared.
        if (GeneralDeclaration.getInstance().isFromSmartStrictLogin()) {
            MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showSmartStrictLoginPopUp();
        } else if (isFromStrictToken) {
            ((MainActivity) getActivity()).showStrictloginAgain();
            isFromStrictToken = false;
        }

    }

    private void findViews(View view) {
        termsLayout = (LinearLayout) view.findViewById(R.id.terms_layout);
    }

    /**
     * @param isFromStrict whether the screen was opened from the strict login
     * @return fragment LegalConditionsFragment
     */
    public static LegalConditionsFragment newInstance(boolean isFromStrict) {
        LegalConditionsFragment fragment = new LegalConditionsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FROM_STRICT, isFromStrict);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param type type of terms
     * @return fragment LegalConditionsFragment
     */
    public static LegalConditionsFragment newInstance(TermsType type) {
        LegalConditionsFragment fragment = new LegalConditionsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void generalContentReady(final boolean success, final ArrayList<GeneralContent> generalContents) {
        // When the fragment is no longer attached, getActivity can return null, so only the loader
        // is hidden through a main-looper Handler. In that branch the fetched list is not cached.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        // Caching before drawing lets the next instance of this screen skip the
                        // network request.
                        GeneralDeclaration.getInstance().setGeneralContent(generalContents);
                        showTheTerms(getTheContent(generalContents));
                    } else {
                        AppLoader.hideAll();
                    }


                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AppLoader.hideAll();
                }
            });
        }


    }

    /**
     * Views are appended in a fixed order: title at size 24, subtitle at 18, then for each
     * paragraph its title at 21, its subtitle at 18 and its content at 15. Nothing is removed
     * first, so a second call adds a second copy.
     */
    private void showTheTerms(GeneralContent generalContent) {
        AppLoader.hideAll();

        if (generalContent != null) {
            ContentTextView contentTextView = new ContentTextView(getActivity(), 24, R.color.white, "fonts/hot_bold.ttf", generalContent.getTitle(), false);
            termsLayout.addView(contentTextView);

            ContentTextView contentTextView1 = new ContentTextView(getActivity(), 18, R.color.white, "fonts/hot_bold.ttf", generalContent.getSubTitle(), false);
            termsLayout.addView(contentTextView1);
            for (Paragraph paragraph : generalContent.getParagraphs()) {
                ContentTextView contentTextView2 = new ContentTextView(getActivity(), 21, R.color.white, "fonts/hot_bold.ttf", paragraph.getTitle(), true);
                termsLayout.addView(contentTextView2);

                contentTextView2 = new ContentTextView(getActivity(), 18, R.color.white, "fonts/hot_bold.ttf", paragraph.getSubTitle(), true);
                termsLayout.addView(contentTextView2);

                String contentOfPara = paragraph.getContent();
                // Newlines become <br /> tags so that line breaks survive when the text is
                // rendered as HTML below.
                contentOfPara = contentOfPara.replace("\n", "<br />");
                contentTextView2 = new ContentTextView(getActivity(), 15, R.color.appTextColor, "fonts/hot_medium.ttf", contentOfPara + "\n", false);
                ArrayList<String> stringArray = paragraph.getBoldWords();
                // Only the first bold word is highlighted. With no bold words, the view keeps the
                // plain text given to its constructor, including the trailing "\n".
                if (stringArray != null && stringArray.size() > 0) {
                    contentTextView2.setText(Html.fromHtml(findAllWords(contentOfPara, stringArray.get(0)) + "<p />"));
                }
                termsLayout.addView(contentTextView2);
            }
        }

    }

    /**
     * Splits on single spaces and wraps each token that equals word exactly in a red font tag.
     * Every token, the last one included, gets a trailing space. Example: text "a b a!" with word
     * "a" gives "<font color=#cc0029>a</font> b a! ", because "a!" does not match. A word joined
     * to a converted break, such as "a<br", is not matched either.
     */
    private static String findAllWords(String text, String word) {
        String[] temp = text.split(" ");
        String temp2 = "";
        for (String st : temp) {
            if (st.equals(word)) {
                temp2 += "<font color=#cc0029>";
                temp2 += st;
                temp2 += "</font>";
                temp2 += " ";
            } else {
                temp2 += st;
                temp2 += " ";
            }
        }
        return temp2;
    }


}
