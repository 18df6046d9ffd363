/*
 * Reads GBK-encoded text line by line into a list of raw lines during construction. The
 * InputStream constructor also splits each line on commas, prints the fields and appends the line
 * to sb, while the file-path constructor only stores lines. Neither constructor closes the reader,
 * so callers close it through CsvClose or run.
 */
package com.jaldavan.utils;

import com.jaldavan.car.db.City;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CsvUtil {
    private BufferedReader bufferedreader = null;
    private List<String> list =new ArrayList();
    private List<City> cities=new ArrayList<City>();
    public static final String TAG = "CsvUtil";
    StringBuffer sb = new StringBuffer();
    public CsvUtil(InputStream in) throws IOException {  
        // GBK decoding; a file saved in another encoding yields garbled Chinese text.
        bufferedreader = new BufferedReader(new InputStreamReader(in,"gbk")); 
        String stemp; 
        while ((stemp = bufferedreader.readLine()) != null) {  
            list.add(stemp); 
            String [] ls= stemp.split(",");
            for(int i=0;i<ls.length;i++){
            	System.out.println(ls[i]);
            }
            sb.append(stemp);
        }  
    }  
    public CsvUtil(String strFile) throws IOException {  
        bufferedreader = new BufferedReader(new InputStreamReader(new FileInputStream(strFile),"gbk")); 
        String stemp; 
        while ((stemp = bufferedreader.readLine()) != null) {  
            list.add(stemp);  
        }  
    }  
    public List<String> getList() throws IOException {  
    	
        return list;  
    }
    public void CsvClose() throws IOException {  
        bufferedreader.close();  
    }  
    public void run() throws IOException {  
  
        CsvClose(); 
    } 
    /**
     * 获取城市
     */
    public List<City> getSegments(){
    	// Returns the list as held; nothing in this class adds cities to it, so it stays empty.
    	return cities;
    }
}
