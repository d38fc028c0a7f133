/*
 * Activity whose two-argument onCreate, the variant taking a PersistableBundle, builds an empty
 * local ID list and keeps nothing, so the screen holds no state.
 */
package islamic.soft.saeedi.com.alislamlibrary;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class AdvanceSearch extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState,
                         PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        List<Integer> filteredIDs = new ArrayList<>();
    }

}
