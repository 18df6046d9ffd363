/*
 * Manages passengers on a remote service instead of the local database: each operation builds a
 * parameter map, turns it into ksoap2 PropertyInfo objects with init_pis, and sends them with
 * LoadData.getDatas under a named service method. The reply is parsed as JSON, and its R value,
 * read as an integer, decides the outcome. A positive R is returned by the writes, or lets query
 * parse the E array into the passagers field. init_pis adds the login's M_ID and M_Type and a
 * credential to every request.
 */
package com.jaldavan.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jaldavan.activities.SysApplication;
import com.jaldavan.domain.Passager;
import com.jaldavan.sql.DbHelper;
import com.jaldavan.utils.LoadData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

//乘机人对象模型操作数据库的类
public class PassagerDao {

	private DbHelper dbHelper;
	
	private SQLiteDatabase db;
	
	/**
	 * Rebuilt by each query call and then filled by parse_json, so a list returned earlier keeps
	 * its contents when the next query assigns a new one.
	 */
	private List<Passager> passagers;
	
	public PassagerDao(Context c) {
		dbHelper = new DbHelper(c);
	}
	//添加成功 返回服务端结果值,否则返回-1
	public long insert(Passager passager)
			throws Exception {
		
		long tmp = -1;
		//第一步构造参数集合
		Map<String, String> map = new HashMap<String, String>();
		map.put("_tname",passager.getName());
		map.put("_tmobile",passager.getTel());
		map.put("_tcardType",passager.getCard_type());
		map.put("_tcardno",passager.getCard_number());
		map.put("_ttype",passager.getPassager_type());
		
		//第二步把参数集合解析成 PropertyInfo集合
		List<PropertyInfo> pis = init_pis(map);
		
		//第三步 调用LoadData 类的getDatas方法 获得结果
		String temp = LoadData.getDatas("Fanj_TravlerAdd", pis);
		
		//解析第三步的结果，转换成对应的类型
		JSONObject  result_json=new JSONObject(temp);
		String v=result_json.getString("R");
		
		// A non-numeric R makes Integer.valueOf throw NumberFormatException and a missing R makes
		// getString throw JSONException, both leaving through the throws clause; an R of 0 or
		// below keeps -1.
		if(Integer.valueOf(v)>0){
			tmp=Integer.valueOf(v);
		}
		
		return tmp;
	}
	//删除成功 返回服务端结果值，否则返回0
	public int delete(String id) throws Exception{
		
		int  tmp = 0;
		
	    //第一步构造参数集合
		Map<String, String> map = new HashMap<String, String>();
		map.put("_tID", id);
		
		//第二步把参数集合解析成 PropertyInfo集合
		List<PropertyInfo> pis = init_pis(map);
		
		//第三步 调用LoadData 类的getDatas方法 获得结果
		String temp = LoadData.getDatas("Fanj_TravlerDel", pis);
		
		//解析第三步的结果，转换成对应的类型
		JSONObject  result_json=new JSONObject(temp);
		String v=result_json.getString("R");
		
		// Same rule as insert, but failure yields 0: with R = 3 the method returns 3, and with R =
		// -1 it returns 0.
		if(Integer.valueOf(v)>0){
			tmp=Integer.valueOf(v);
		}
		
		return tmp;
	}
	//更新成功 返回服务端结果值，否则返回0
	public int update(Passager passager)throws Exception {
		int  tmp = 0;
		
	    //第一步构造参数集合
		Map<String, String> map = new HashMap<String, String>();
		map.put("_tname",passager.getName());
		map.put("_tmobile",passager.getTel());
		map.put("_tcardType",passager.getCard_type());
		map.put("_tcardno",passager.getCard_number());
		map.put("_ttype",passager.getPassager_type());
		map.put("_tID", passager.get_id());
		
		//第二步把参数集合解析成 PropertyInfo集合
		List<PropertyInfo> pis = init_pis(map);
		
		// Logs the name of every parameter except _admguid, the same rule init_pis follows.
		for( PropertyInfo pi:pis){
			// 不输出接口凭证
			if(!"_admguid".equals(pi.getName())){
				System.out.println(pi.getName());
			}
		}
		
		//第三步 调用LoadData 类的getDatas方法 获得结果
		String temp = LoadData.getDatas("Fanj_TravlerEdit", pis);
		
		//解析第三步的结果，转换成对应的类型
		JSONObject  result_json=new JSONObject(temp);
		String v=result_json.getString("R");
		
		if(Integer.valueOf(v)>0){
			tmp=Integer.valueOf(v);
		}
		
		return tmp;
	}
	//查询所有集合
	public List<Passager> query(int page) throws Exception{

		passagers = new ArrayList<Passager>();
		//第一步构造参数集合
		Map<String, String> map = new HashMap<String, String>();
		// The page size is fixed at the text "10000" and the page number is sent as text, so page
		// 2 becomes "2".
		map.put("_pagesize", "10000");
		map.put("_pageindex", page+"");
		
		//第二步把参数集合解析成 PropertyInfo集合
		List<PropertyInfo> pis = init_pis(map);
		
		//第三步 调用LoadData 类的getDatas方法 获得结果
		String temp = LoadData.getDatas("Fanj_TravlerList", pis);
		
		//解析第三步的结果，转换成对应的类型
		JSONObject  result_json=new JSONObject(temp);
		String v=result_json.getString("R");
		
		// When R is 0 or less, E is never read and the empty list created above is returned.
		if(Integer.valueOf(v)>0){
			parse_json(result_json.getString("E"));
		}
		
		return passagers;
	
	}
	//解析json的方法
	protected void parse_json(String result) throws JSONException{
		
		JSONArray array = new JSONArray(result);
		Passager passager=null;
		for ( int i=0; i< array.length(); i++ ){
			// The cast throws ClassCastException if an entry is not a JSON object, and getString
			// throws JSONException for a missing key; either ends the parse partway, with earlier
			// passengers already in the list.
			JSONObject  result_json = (JSONObject) array.opt(i);
			passager=new Passager();
			passager.setCard_number(result_json.getString("Aco_Foid"));
			passager.setCard_type(result_json.getString("Aco_FoidType"));
			passager.setName(result_json.getString("Aco_Name"));
			passager.setPassager_type(result_json.getString("Aco_TravelerType"));
			passager.setTel(result_json.getString("Aco_Mobile"));
			passager.set_id(result_json.getString("Aco_ID"));
			
			passagers.add(passager);
		}
	}
	//初始化底层请求接口需要的参数
	protected  List<PropertyInfo> init_pis(Map<String, String> map){
		
		List<PropertyInfo> pis = new ArrayList<PropertyInfo>();
		// These puts change the caller's map, and since it is a HashMap, the PropertyInfo list
		// follows hash order, not the order the keys were added.
		map.put("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		map.put("_otype", SysApplication.getInstance().getLogin_message().getM_Type());
		map.put("_admguid", "ADM_GUID_PLACEHOLDER");
		
		Set<Map.Entry<String, String>> set = map.entrySet();
		
		for (Map.Entry<String, String> me : set){
			PropertyInfo pi = new PropertyInfo();
			pi.setName(me.getKey());
			pi.setValue(me.getValue());
			
			pis.add(pi);
			// 不输出接口凭证
			if(!"_admguid".equals(me.getKey())){
				System.out.println(me.getKey());
			}
		}
		
		
		
		return pis;
	}
	
	private void close_db(){
		
		db.close();
		db = null;
	}
	private SQLiteDatabase connect_db(){
		
		if(db == null){
			db = dbHelper.getWritableDatabase();
		}
		
		return db;
	}

}
