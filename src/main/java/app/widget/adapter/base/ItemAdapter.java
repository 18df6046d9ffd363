package app.widget.adapter.base;

import app.widget.adapter.holder.ViewRecycler;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ItemAdapter extends ViewRecycler{

    /**
     * 对应partent容器中应该的item
     * @param parent parent 容器
     * @param index 索引
     * @return item view
     */
    View getView(ViewGroup parent, int index);


    /**
     * 获得item数量
     * @return 0 无数据
     *         >0 有数据
     */
    int getCount();
    
    /**
     * 注册数据监听
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册
     */
    void unregisterDataSetObserver(DataSetObserver observer);
    
    /**
     * 通知数据更新
     */
    void notifyDatasetChanged();
}
