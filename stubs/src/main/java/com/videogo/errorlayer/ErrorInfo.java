// Stand-in for the EZVIZ camera SDK's ErrorInfo: the detail of a failed play, sent as msg.obj.
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String moduleCode = "";
    public String description = "";
    public String sulution = "";
}
