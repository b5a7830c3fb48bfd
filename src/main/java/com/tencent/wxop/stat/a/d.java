/*
 * Abstract base for an event that records, at construction, the time in seconds, a session id and
 * values taken from the context, and lets a non-null w replace three of them when l.c accepts its
 * values. g creates a JSONObject, fills the shared keys through the private b and then lets the
 * subclass add its own fields through a(json), returning the JSON text. The static j is shared by
 * all instances and refreshed in the constructor. Any Throwable while building is swallowed: b
 * returns false and g still returns the text of whatever was filled in.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.an;
import com.tencent.wxop.stat.b.l;
import com.tencent.wxop.stat.b.r;
import com.tencent.wxop.stat.u_2;
import com.tencent.wxop.stat.w;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class d
{
  protected static String j = null;
  protected String b = null;
  protected com.tencent.wxop.stat.b.c e_3 = null;
  protected String g = null;
  protected String h_2 = null;
  protected String i = null;
  protected boolean k = false;
  protected long c;
  protected int d;
  private w a = null;
  protected Context l_2;
  protected int f;
  
  d(Context context, int sessionId, w reportInfo)
  {
    this.l_2 = context;
    // Timestamp in whole seconds, written later as "ts".
    this.c = (System.currentTimeMillis() / 1000L);
    this.d = sessionId;
    this.h_2 = u_2.b(context);
    this.i = l.j(context);
    this.b = u_2.a(context);
    if (reportInfo != null)
    {
      this.a = reportInfo;
      if (l.c(this.a.c())) {
        this.b = this.a.c();
      }
      if (l.c(this.a.d())) {
        this.h_2 = this.a.d();
      }
      if (l.c(this.a.b())) {
        this.i = this.a.b();
      }
      this.k = this.a.e();
    }
    this.g = u_2.d(context);
    this.e_3 = an.a(context).b(context);
    // b() is abstract and called from this constructor, so implementations must not depend on
    // subclass fields. NETWORK_DETECTOR events store the negated r() value of that constant as
    // their index; all others take l.q(context).
    if (b() != e.NETWORK_DETECTOR) {
      this.f = l.q(context);
    } else {
      this.f = (-e.NETWORK_DETECTOR.r());
    }
    // reload the cached mid when it is not valid, falling back to "0"
    if ((!com.tencent.a.a.a.a.h.b(j)) && (!l.c(j = u_2.e(context)))) {
      j = "0";
    }
  }
  
  private boolean b(JSONObject json)
  {
    boolean result = false;
    try
    {
      r.a(json, "ky", this.b);
      json.put("et", b().r());
      if (this.e_3 != null)
      {
        json.put("ui", this.e_3.a());
        r.a(json, "mc", this.e_3.b());
        int userType = this.e_3.d();
        json.put("ut", userType);
        if ((userType == 0) && (l.t(this.l_2) == 1)) {
          json.put("ia", 1);
        }
      }
      r.a(json, "cui", this.g);
      // SESSION_ENV events leave out "av" and "ch".
      if (b() != e.SESSION_ENV)
      {
        r.a(json, "av", this.i);
        r.a(json, "ch", this.h_2);
      }
      if (this.k) {
        json.put("impt", 1);
      }
      r.a(json, "mid", j);
      json.put("idx", this.f);
      json.put("si", this.d);
      json.put("ts", this.c);
      json.put("dts", l.a(this.l_2, false));
      // Subclass fields go in last, and a's return value becomes b's result.
      result = a(json);
    }
    catch (Throwable ignored) {}
    return result;
  }
  
  public abstract boolean a(JSONObject json)
    throws JSONException;
  
  public abstract e b();
  
  public final long c()
  {
    return this.c;
  }
  
  public final w d()
  {
    return this.a;
  }
  
  public final Context e()
  {
    return this.l_2;
  }
  
  public final boolean f()
  {
    return this.k;
  }
  
  public final String g()
  {
    String result = "";
    try
    {
      JSONObject json = new JSONObject();
      b(json);
      String str = json.toString();
      result = str;
    }
    catch (Throwable ignored) {}
    return result;
  }
}
