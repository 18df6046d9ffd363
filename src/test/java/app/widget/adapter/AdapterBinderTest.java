/*
 * Checks that AdapterBinder inflates one child of a LinearLayout per adapter item and reports
 * clicks with the item's position. It also checks that the binder rebuilds the children after the
 * adapter reports a data change, with clicks still mapping to the new positions.
 */
package app.widget.adapter;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.widget.adapter.holder.ViewHolder;
import app.widget.adapter.list.ListItemAdapter;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterBinderTest {

    /**
     * Joins the text of the R.id.tv view in each child, in child order. Two rows holding A and B
     * give "A,B".
     */
    private static String texts(LinearLayout parent) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            texts.add(((TextView) parent.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        return String.join(",", texts);
    }

    /** Rows as the pay screens bind them: rendered, clicked by position, redrawn on change. */
    @Test
    public void rendersRowsReportsClicksAndRedrawsOnChange() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout parent = new LinearLayout(context);
        // A mutable list handed to the adapter. The test later edits it in place and expects the
        // adapter to see the edits.
        final List<String> data = new ArrayList<>(Arrays.asList("A", "B"));
        final ListItemAdapter<String> adapter = new ListItemAdapter<String>(context, data, R.layout.item_text_view) {
            @Override
            public void onBindViewHolder(ViewGroup parent, ViewHolder holder, String item, int position) {
                holder.setText2(R.id.tv, item);
            }
        };
        // A one-element array, so the lambda can record the position while the variable itself
        // stays effectively final. -1 means no click yet.
        final int[] clicked = {-1};
        new AdapterBinder.Builder()
                .setParent(parent)
                .setAdapter(adapter)
                .setItemClickListener((group, view, position) -> clicked[0] = position)
                .build()
                .render();
        assertEquals("A,B", texts(parent));
        parent.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);

        // Changes one row and adds another before notifying, so the check covers both a redrawn
        // row and a newly added third child.
        data.set(0, "Z");
        data.add("C");
        adapter.notifyDatasetChanged();
        assertEquals("Z,B,C", texts(parent));
        // Clicking the new third child must report position 2, so the rebuilt rows carry updated
        // positions.
        parent.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
    }
}
