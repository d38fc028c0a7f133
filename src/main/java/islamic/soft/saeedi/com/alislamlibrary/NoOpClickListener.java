/*
 * Dialog button handler that does nothing on click, and whose constructor ignores the MainScreen
 * it receives.
 */
package islamic.soft.saeedi.com.alislamlibrary;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    NoOpClickListener(MainScreen screen){

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Do nothing
    }
}
