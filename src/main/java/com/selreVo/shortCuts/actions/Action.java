/*
 * Base for actions that supply a view; onClick and clean do nothing unless overridden.
 */
package com.selreVo.shortCuts.actions;

import android.view.View;

public abstract class Action implements View.OnClickListener {

	protected View viewToShow;

	public abstract View getView();

	protected abstract void customiceTextView();

	public void onClick(View v) {
	}

	public void clean() {
	};
}
