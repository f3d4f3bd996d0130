package com.galravo.cm.Protocol;

import com.google.gson.annotations.SerializedName;

import java.util.Vector;

public class ResponseError {
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("link")
    private String link;

    @SerializedName("msgs")
    private Vector<DebugMessageRecord> msgs;

    public static class DebugMessageRecord{
        public String key;
        public String value;
    }

    public ResponseError() {
    }

    public ResponseError(ResponseStatus responceCode, String userMessage) {
        this.code = responceCode.codeId;
        this.msg = userMessage;
        this.link = null;
        this.msgs = null;
    }

    public final ResponseStatus getStatus()
    {
        final ResponseStatus responceCode =  ResponseStatus.getResponceCodeById(code);
        return responceCode == null ? ResponseStatus.UNKNOWN_ERROR_CODE : responceCode;
    }

    public final String getLink()
    {
        return this.link;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder("Error status code: ").append(ResponseStatus.getResponceCodeById(code));
        if (msg != null && !msg.equals("") ) {
            str.append(" user description: ");
            str.append(msg);
        }
        if (msgs != null && msgs.size() > 0) {
            str.append(" debug messages:{");
            for (int i = 0; i < msgs.size(); i++) {
                str.append("("); str.append(msgs.get(i).key);str.append(":");str.append(msgs.get(i).value);str.append(")");
                if(i < msgs.size() -1)
                    str.append(",");
            }
            str.append("}");
        }
        return str.toString();
    }
}
