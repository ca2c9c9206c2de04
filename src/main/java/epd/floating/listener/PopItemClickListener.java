/*
 * Callback base class whose itemClicked receives the clicked FloatItemBean and its view.
 */
package epd.floating.listener;

import android.view.View;

import epd.floating.bean.FloatItemBean;

public abstract class PopItemClickListener {
    public abstract void itemClicked(FloatItemBean floatItemBean, View v);
}
