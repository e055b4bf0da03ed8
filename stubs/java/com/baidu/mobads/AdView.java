// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads): a view that shows nothing.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
