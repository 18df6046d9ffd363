/*
 * Callback that receives the integer id of the selected item.
 */
package app.listener;

public interface ItemSelectListener {
	void onItemSelected(int itemId);

}
