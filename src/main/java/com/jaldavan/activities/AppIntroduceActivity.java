/*
 * Runs a three-page introduction in a ViewPager with a dot indicator. The last page holds a grid
 * of twelve person-type icons. Tapping a cell toggles its entry in gridViewBool, rebuilds
 * gridViewString from the chosen indices, saves it to the "is_first" preferences and shows the
 * page's test view only while at least one cell is selected. Tapping that view opens LoginActivity
 * with the selection string and an introduce_type extra, then finishes this screen. onCreate must
 * run init before add_listener, because the grid lookup needs the pages already inflated.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldavan.adapters.Adpter;
import com.jaldavan.adapters.IntroduceAdapter;
import com.jaldavan.widget.IndicationDotList;

import java.util.ArrayList;
import java.util.List;

public class AppIntroduceActivity extends Activity{
	
	private ViewPager app_introduce_viewpager;
	private List<View> views;
	private IntroduceAdapter adapter;
	private IndicationDotList app_introduce_dotlist;
	/**
	 * One flag per grid cell. The index follows the order of the twelve drawables given to Adpter.
	 */
	private boolean [] gridViewBool = new boolean[12];
	private Adpter adpter;
	private GridView gridView; 
	private String gridViewString;
	private SharedPreferences preferences;
	private TextView test;
	/**
	 * Set true when any cell is selected; recomputed from gridViewBool on every toggle and every
	 * time the last page is reached.
	 */
	private boolean flag=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.app_introduce);
		init();
		add_listener();
	}
	private void add_listener(){
		app_introduce_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				app_introduce_dotlist.setIndex(position);
				// On the last page the dots are hidden and the test view gets a click listener.
				// The listener is attached again, replacing the old one, each time that page is
				// selected.
				if (position==views.size()-1) {
					app_introduce_dotlist.setVisibility(View.INVISIBLE);
					flag=false;
					// The loop leaves flag true if any entry is true, and false otherwise.
					for (int i = 0; i < gridViewBool.length; i++) {
						if (gridViewBool[i]) {
							flag=gridViewBool[i];
						}
					}
					
					View test_layout =views.get(views.size()-1);
					test=(TextView) test_layout.findViewById(R.id.test);
					test.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							Intent main_function_intent=new Intent(AppIntroduceActivity.this, LoginActivity.class);
							main_function_intent.putExtra("gridViewString", gridViewString);
							main_function_intent.putExtra("introduce_type", "introduce_type");
							Log.i("gridViewString", gridViewString);
							startActivity(main_function_intent);
		                     finish();
							
						}
					});
				}else {
					app_introduce_dotlist.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) 
			{
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		adpter = new Adpter(new int[]{R.drawable.person_type1,R.drawable.person_type2,R.drawable.person_type3,
		                              R.drawable.person_type4,R.drawable.person_type5,R.drawable.person_type6,
		                              R.drawable.person_type7,R.drawable.person_type8,R.drawable.person_type9,
		                              R.drawable.person_type10,R.drawable.person_type11,R.drawable.person_type12
		                              },AppIntroduceActivity.this);
		
		// The grid is looked up on the last inflated page, so whatever layout add_view adds last
		// must contain R.id.grid and R.id.test.
		gridView = (GridView) views.get(views.size()-1).findViewById(R.id.grid);
		gridView.setAdapter(adpter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				adpter.chiceState(position);
				// The string is rebuilt from scratch on each tap. For example, with cells 0 and 3
				// selected it becomes "0,3,", trailing comma included.
				gridViewString="";
				gridViewBool[position]=!gridViewBool[position];
				for (int i = 0; i < gridViewBool.length; i++) {
					if (gridViewBool[i]) {
						gridViewString+=Integer.toString(i)+",";
					}
				}
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("gridViewString", gridViewString);
			    // commit writes the preference synchronously before the visibility update below.
			    editor.commit();
			    flag=false;
			    for (int i = 0; i < gridViewBool.length; i++) {
					if (gridViewBool[i]) {
						flag=gridViewBool[i];
					}
				}
			    if (flag) {
					test.setVisibility(View.VISIBLE);
				}else {
					test.setVisibility(View.GONE);
				}

			}
		});	
		
	}
	private void init(){
		
		app_introduce_viewpager = (ViewPager) findViewById(R.id.app_introduce_viewpager);
		
		views=new ArrayList<View>();
		
		add_view();
		
		adapter = new IntroduceAdapter(views); 
		
		app_introduce_viewpager.setAdapter(adapter);
		
		app_introduce_dotlist = (IndicationDotList) findViewById(R.id.app_introduce_dotlist);
		app_introduce_dotlist.setCount(views.size());
		
		preferences=getSharedPreferences("is_first", Context.MODE_PRIVATE);
	}
	/**
	 * The order here is the swipe order. The indicator count in init follows views.size(), so
	 * adding a page only requires the last page to keep the grid and test view.
	 */
	private void add_view(){
		
		views.add(LayoutInflater.from(this).inflate(R.layout.introduce1, null));
		views.add(LayoutInflater.from(this).inflate(R.layout.introduce2, null));
		views.add(LayoutInflater.from(this).inflate(R.layout.introduce5, null));
	}
}
