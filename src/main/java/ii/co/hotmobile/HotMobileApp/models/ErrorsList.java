package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

/**
 * Process-wide holder for two lists of error codes, filled through the setters.
 */
public class ErrorsList {
    private static ErrorsList instance = new ErrorsList();
    private ArrayList<Integer> throwErrorList;

    private ArrayList<Integer>throwToRegisterErrorList;


    public static ErrorsList getInstance() {
        if (ErrorsList.instance == null) {
            ErrorsList.instance = new ErrorsList();
        }
        return ErrorsList.instance;
    }


    private ErrorsList() {
    }

    public void setThrowErrorList(ArrayList<Integer> throwErrorList) {
        this.throwErrorList = throwErrorList;
    }

    public void setThrowToRegisterErrorList(ArrayList<Integer> throwToRegisterErrorList) {
        this.throwToRegisterErrorList = throwToRegisterErrorList;
    }

    public boolean isThrowToHomePageError(int errorNumber){
        // Requires setThrowErrorList to have been called first, because this method has no null
        // check.
        return throwErrorList.contains(errorNumber);
    }
    public boolean isThrowToRegister(int errorNumber){
        // An unset list counts as no match, so this returns false until
        // setThrowToRegisterErrorList is called.
        return throwToRegisterErrorList != null && throwToRegisterErrorList.contains(errorNumber);
    }

}
