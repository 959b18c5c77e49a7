// Stand-in for the QQ sign-in SDK's UiError: a failed request, which the stand-in never reports.
package com.tencent.tauth;

public class UiError {
}
