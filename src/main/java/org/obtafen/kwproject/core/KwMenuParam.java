/*
 * Holds one game's number settings and its drawn results. A param starts with empty defaults;
 * create sets the name, kind, red and blue pools, how many to pick from each, the star count and
 * the order flag, and gives it fresh empty result lists. clear empties those lists so they can be
 * reused. KwMenu builds one param per tile and hands the chosen one to the main screen.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.utils.IntArray;

public class KwMenuParam {
    // enum
    public enum Name {
        ssq,                    // shuang se qiu
        dlt,                    // da le tou
        fc3d,                   // fu cai 3d
        lc7,                    // le cai 7
        xc7,                    // xing cai 7
        xc6,                    // xing cai 6
        xc10,                   // xing cai 10
        pl3,                    // pai lie 3
        pl5,                    // pai lie 5
        hd15s5,                 // hua dong 15 xuan 5
        l11s5,                  // 11xuan5
        ce,                     // custom entry
        c1,                     // custom 1
        c2,                     // custom 2
        unknown,
    }

    public enum ColorType{
        db,                    // double ball
        red,                   // red ball, single
        star,
    }

    ///////////////////////////////////////////////////////////////////////////
    // field
    // major
    public String m_name;
    public Name m_name0;
    public ColorType m_type;
    // numbers
    public IntArray m_numReds;
    public IntArray m_numBlues;
    /**
     * Zero for star-kind games, which use m_star instead.
     */
    public int m_selectRed;
    public int m_selectBlue;
    /**
     * Number of positions for star-kind games, for example 3 for fc3d and 10 for xc10; 0 for the
     * other kinds.
     */
    public int m_star;

    // result
    public IntArray m_resultReds;
    public IntArray m_resultBlues;
    public IntArray m_resultStars;

    public boolean m_order;

    ///////////////////////////////////////////////////////////////////////////
    // process
    public KwMenuParam(){
        m_name = "";
        // Stays unknown until create runs.
        m_name0 = Name.unknown;
        m_type = ColorType.db;
        m_numReds = null;
        m_numBlues = null;
        m_selectRed = 0;
        m_selectBlue = 0;
        m_star = 0;

        m_resultReds = null;
        m_resultBlues = null;
        m_resultStars = null;

        m_order = false;

    }

    public void create(String name, Name name0, ColorType type, IntArray numRed, int selectRed,
         IntArray numBlue, int selectBlue, int star, boolean order){
        m_name = name;
        m_name0 = name0;
        m_type = type;
        // Pools are stored by reference, not copied, so the caller's IntArray is shared; either
        // pool may be null, as for red-only games and the custom entry.
        m_numReds = numRed;
        m_numBlues = numBlue;
        m_selectRed = selectRed;
        m_selectBlue = selectBlue;
        m_star= star;
        m_order = order;

        // Results are recreated on each create, dropping any earlier results.
        m_resultReds = new IntArray();
        m_resultBlues = new IntArray();
        m_resultStars = new IntArray();

    }

    // clear
    public void clear(){
        // Requires create first; before it the result lists are null.
        m_resultReds.clear();
        m_resultBlues.clear();
        m_resultStars.clear();
    }
}
