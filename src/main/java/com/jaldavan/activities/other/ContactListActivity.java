/*
 * Lets the user pick a phone contact and returns its name and number to the caller. onCreate
 * builds an AsyncQueryHandler and starts a query over phone rows sorted by sort key. When the
 * query completes, MyAsyncQueryHandler turns the cursor into one ContactBean per contact, stores
 * them in list, and hands them to ContactAdapter and the alphabetic side bar. A tap on a row reads
 * the same list by position, sets RESULT_OK with the number and name extras, and finishes.
 */
package com.jaldavan.activities.other;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.ContactAdapter;
import com.jaldavan.entity.ContactBean;
import com.jaldavan.widget.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListActivity extends BasicActivity {
	 private Activity mActivity;
	 private ListView contactList;
	 private QuickAlphabeticBar alphabeticBar;
	 /**
	  * Keyed by CONTACT_ID and used while reading the cursor, so a contact with several numbers
	  * yields a single entry.
	  */
	 private Map<Integer, ContactBean> contactIdMap = null;
	 private AsyncQueryHandler asyncQueryHandler; // 异步查询数据库类对象
	 private ContactAdapter adapter;
	 /**
	  * Filled in onQueryComplete in sort-key order; row positions in the ListView index into it,
	  * so the adapter must be built from this same list.
	  */
	 private List<ContactBean> list;
	 
	 
	/** 开始查询调用init()方法 */
	  private void init() {
		  Uri uri = Phone.CONTENT_URI;
	  
	  // 查询的字段
	  String[] projection = { Phone._ID, Phone.DISPLAY_NAME,
	  Phone.NUMBER, Phone.SORT_KEY_PRIMARY,
	  Phone.CONTACT_ID,
	  Phone.PHOTO_ID, Phone.LOOKUP_KEY };
	  // 按照sort_key升序查詢
	  asyncQueryHandler.startQuery(0, null, uri, projection, null, null,
	  "sort_key COLLATE LOCALIZED asc");
	 }
	  /** 设置adapter */
	  private void setAdapter(List<ContactBean> list) {
		  adapter = new ContactAdapter(this, list, alphabeticBar);
		 
		  contactList.setAdapter(adapter);
		 
		  // The bar is bound to the list view so it can scroll it, and it is made visible only
		  // once there is data to show.
		  alphabeticBar.init(ContactListActivity.this);
		  alphabeticBar.setListView(contactList);
		  alphabeticBar.setHight(alphabeticBar.getHeight());
		  alphabeticBar.setVisibility(View.VISIBLE);
		 }
	  /** 查询类 */
	  private class MyAsyncQueryHandler extends AsyncQueryHandler  
		 {  
		  public MyAsyncQueryHandler(ContentResolver cr) 
	  	  {  
			  super(cr);  
		  }  
	  
		  @Override
		  protected void onQueryComplete(int token, Object cookie, Cursor cursor)
		  {  
	  	  if (cursor != null && cursor.getCount() > 0) 
	  	  {  
	  	   contactIdMap = new HashMap<Integer, ContactBean>();    
	  	   list = new ArrayList<ContactBean>();  
	  	   cursor.moveToFirst(); // 游标移动到第一项  
	  	   // Column indexes below follow the projection order: 1 name, 2 number, 3 sort key, 4
	  	   // contact id, 5 photo id, 6 lookup key; index 0 (_ID) is not read.
	  	   for (int i = 0; i < cursor.getCount(); i++)
	  	   {  
	  	    cursor.moveToPosition(i);  
	  	    String name = cursor.getString(1);  
	  	    String number = cursor.getString(2);  
	  	    String sortKey = cursor.getString(3);  
	  	    int contactId = cursor.getInt(4);  
	  	    Long photoId = cursor.getLong(5);  
	  	    String lookUpKey = cursor.getString(6);  
	  	    // 同一个联系人可能有多个号码，只保留第一条
	  	    if (!contactIdMap.containsKey(contactId)) 
	  	    {  
	  	     // 创建联系人对象  
	  	     ContactBean contact = new ContactBean();  
	  	     contact.setDesplayName(name);  
	  	     contact.setPhoneNum(number);  
	  	     contact.setSortKey(sortKey);  
	  	     contact.setPhotoId(photoId);  
		  	     contact.setLookUpKey(lookUpKey);  
		  	     list.add(contact);  
		  	     contactIdMap.put(contactId, contact);  
	  	     }  
	  	    }  
	  	    // With no rows no adapter is set, so the list stays empty.
	  	    if (list.size() > 0) 
	  	    {  
	  	     setAdapter(list);  
	  	    }  
	  	   }  
	   
	  	  super.onQueryComplete(token, cookie, cursor);  
	  	  // The cursor is closed after every completion, whether or not rows were read.
	  	  if (cursor != null) 
	  	  {  
	  	   cursor.close();  
	  	  }  
	  	 }  
	  
	 }  

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list_view);
		
		initActionBarView();
		
		setTitleText(getResources().getString(R.string.address_book));
		misView(3);
		mActivity = this;
		
		contactList = (ListView) findViewById(R.id.contact_list);  
		alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
		
		asyncQueryHandler = new MyAsyncQueryHandler(getContentResolver());
		
	    init();
	    /** 设置item监听 */
	    contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id)
		    {
	    	// Position indexes list directly, which holds because the adapter was created from it.
	    	list.get(position);
	    	ContactBean	contantbean = list.get(position);
	    	String number = contantbean.getPhoneNum();
	    	String name = contantbean.getDesplayName();
			Intent intent = new Intent();
			intent.putExtra("number", number);
			intent.putExtra("name", name);
			setResult(Activity.RESULT_OK, intent);
			finish();
		    }
		    });
	}
}
