/*
 * Shows the offline_screen layout and nothing else, with no listeners, state or data set up.
 */
package islamic.soft.saeedi.com.alislamlibrary.Views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import islamic.soft.saeedi.com.alislamlibrary.R;

public class OfflineScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_screen);
    }
}
