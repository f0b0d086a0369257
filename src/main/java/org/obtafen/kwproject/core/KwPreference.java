/*
 * Saves and reads strings in the libgdx Preferences store under fixed keys, with one setter and
 * getter pair per key plus a pair for the last menu. A single instance is created when the class
 * loads, and its constructor opens the store through Gdx.app, so the class must not be touched
 * before the application is running. Every setter flushes at once, so each value is persisted by
 * the call that sets it.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class KwPreference
{
	/**
	 * Created eagerly; instance() always returns this object.
	 */
	private static KwPreference s_kwPreference = new KwPreference();
	
	private Preferences m_preferences = null;
	
	/**
	 * These strings are the stored key names; renaming one loses access to the values already
	 * saved under the old name.
	 */
	private String H_SSQ = "shuangseqiu";
	private String H_DLT = "daletou";
	private String H_FC3D = "fucai3d";
	private String H_7LC = "lecai7";
	private String H_7XC = "xingcai7";
	private String H_6XC = "xingcai6";
	private String H_10XC = "xingcai10";
	private String H_PL3 = "pailie3";
	private String H_PL5 = "pailie5";
	private String H_HD15S5 = "huadong15xuan5";
	private String H_L11S5 = "le11xuan5";
	
	private String MENU = "MENU";
	
	public KwPreference()
	{
		// Any other instance made with this public constructor opens the same named store.
		m_preferences = Gdx.app.getPreferences("org.obtafen.dayan");
	}
	
	public static KwPreference instance()
	{
		return s_kwPreference;
	}
	
	/**
	 * 保存双色球
	 */
	public void setSSQ(String s)
	{
		m_preferences.putString(H_SSQ, s);
		m_preferences.flush();
	}
	
	/**
	 * 获取双色球
	 */
	public String getSSQ()
	{
		// Returns an empty string when nothing has been saved under the key, which is the libgdx
		// default; the other getters behave the same way.
		return m_preferences.getString(H_SSQ);
	}
	
	/**
	 * 保存大乐透
	 */
	public void setDLT(String s)
	{
		m_preferences.putString(H_DLT, s);
		m_preferences.flush();
	}
	
	/**
	 * 获取大乐透
	 */
	public String getDLT()
	{
		return m_preferences.getString(H_DLT);
	}
	
	/**
	 * 保存福彩3D
	 */
	public void setFC3D(String s)
	{
		m_preferences.putString(H_FC3D, s);
		m_preferences.flush();
	}
	
	/**
	 * 获取福彩3D
	 */
	public String getFC3D()
	{
		return m_preferences.getString(H_FC3D);
	}
	
	/**
	 * 保存7乐彩
	 */
	public void set7LC(String s)
	{
		m_preferences.putString(H_7LC, s);
		m_preferences.flush();
	}
	
	/**
	 * 获取7乐彩
	 */
	public String get7LC()
	{
		return m_preferences.getString(H_7LC);
	}
		
	/**
	 * 保存7星彩
	 */
	public void set7XC(String s)
	{
		m_preferences.putString(H_7XC, s);
		m_preferences.flush();
	}
	
	/**
	 * 获取7星彩
	 */
	public String get7XC()
	{
		return m_preferences.getString(H_7XC);
	}
	
	public void set6XC(String s)
	{
		m_preferences.putString(H_6XC, s);
		m_preferences.flush();
	}
	
	public String get6XC()
	{
		return m_preferences.getString(H_6XC);
	}
	
	public void set10XC(String s)
	{
		m_preferences.putString(H_10XC, s);
		m_preferences.flush();
	}
	
	public String get10XC()
	{
		return m_preferences.getString(H_10XC);
	}
	
	/**
	 * 保存排列3
	 */
	public void setPL3(String s)
	{
		m_preferences.putString(H_PL3, s);
		m_preferences.flush();
	}
	
	/**
	 * 获取排列3
	 */
	public String getPL3()
	{
		return m_preferences.getString(H_PL3);
	}
	
	/**
	 * 保存排列5
	 */
	public void setPL5(String s)
	{
		m_preferences.putString(H_PL5, s);
		m_preferences.flush();
	}
	
	/**
	 * 获取排列5
	 */
	public String getPL5()
	{
		return m_preferences.getString(H_PL5);
	}
	
	/**
	 * 保存华东15选5
	 */
	public void setHD15S5(String s)
	{
		m_preferences.putString(H_HD15S5, s);
		m_preferences.flush();
	}
	
	/**
	 * 获取华东15选5
	 */
	public String getHD15S5()
	{
		return m_preferences.getString(H_HD15S5);
	}
	
	/**
	 * 保存乐11选5
	 */
	public void setL11S5(String s)
	{
		m_preferences.putString(H_L11S5, s);
		m_preferences.flush();
	}
	
	/**
	 * 获取乐11选5
	 */
	public String getL11S5()
	{
		return m_preferences.getString(H_L11S5);
	}
	
	// 保存最后一个菜单
	public void setMenu(String menu)
	{
		// Written and flushed like the other values, so the last menu survives a restart.
		m_preferences.putString(MENU, menu);
		m_preferences.flush();
	}
	
	public String getMenu()
	{
		return m_preferences.getString(MENU);
	}
}
