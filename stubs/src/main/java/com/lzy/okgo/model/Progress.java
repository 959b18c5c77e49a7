// Stand-in for the OkGo HTTP library: download progress.
package com.lzy.okgo.model;

public class Progress {
    /** 0..1 */
    public float fraction;
}
