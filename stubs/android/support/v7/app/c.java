package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base class under its shrunken name: the
 * framework Activity, whose action bar and options menu the app uses as they are.
 */
public class c extends Activity {
}
