/* Stand-in for the StartApp SDK, which is not rebuilt here: loads answer through the main looper, failing for an app with an empty id, and shows are logged. */
package com.startapp.android.publish;

public class Ad {
}
