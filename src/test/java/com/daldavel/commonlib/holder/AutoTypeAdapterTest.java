/*
 * A Robolectric test of AutoTypeAdapter's section ordering and factory lookup. The test adapter
 * gives each factory class a view type equal to its index in a fixed list. The test adds three
 * factories out of that order and expects the positions to follow view type, not the order of
 * adding. It also expects findFactory to return the added instance, or null when nothing was
 * added.
 */
package com.daldavel.commonlib.holder;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AutoTypeAdapterTest {

    static class Holder extends BaseAutoTypeViewHolder<String, Holder> {
        Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(Holder holder, String data, int position) {
        }
    }

    static class HeadFactory extends AutoTypeViewHolderFactory<String, Holder> {
        HeadFactory(String data) {
            super(data);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent, int viewType) {
            // The test never creates views, so no holder is needed.
            return null;
        }
    }

    static class NoticeFactory extends HeadFactory {
        NoticeFactory(String data) {
            super(data);
        }
    }

    static class TailFactory extends HeadFactory {
        TailFactory(String data) {
            super(data);
        }
    }

    static class Adapter extends AutoTypeAdapter {
        /**
         * The index in this list is the view type: Head 0, Notice 1, Tail 2.
         */
        final List<Class<?>> order = Arrays.<Class<?>>asList(HeadFactory.class, NoticeFactory.class, TailFactory.class);

        @Override
        protected <T, VH extends BaseAutoTypeViewHolder<T, VH>> int getViewTypeId(AutoTypeViewHolderFactory<T, VH> factory) {
            // A class missing from the list would get -1 from indexOf.
            return order.indexOf(factory.getClass());
        }
    }

    @Test
    public void aSectionAddedLateTakesItsPlaceByViewType() {
        Adapter adapter = new Adapter();
        adapter.addFactory(new HeadFactory("head"));
        adapter.addFactory(new TailFactory("tail"));
        NoticeFactory notice = new NoticeFactory("notice");
        // Notice is added last but should land between Head and Tail.
        adapter.addFactory(notice);

        assertEquals(3, adapter.getItemCount());
        // Positions 0, 1, 2 are expected to carry types 0, 1, 2, so the late notice sits at
        // position 1.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(2));
        assertSame(notice, adapter.findFactory(NoticeFactory.class));
        // A fresh adapter with no factories finds nothing.
        assertNull(new Adapter().findFactory(NoticeFactory.class));
    }
}
