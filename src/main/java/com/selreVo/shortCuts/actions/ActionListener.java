/*
 * Callbacks an Action uses to report errors, cancel and completion (optionally with a result
 * Intent), to ask for resizing, and to request being shown, hidden or moved to the background.
 */
package com.selreVo.shortCuts.actions;

import android.content.Intent;

public interface ActionListener {

	public void onError(Action sender);

	public void onCancel(Action sender);

	public void onComplete(Action sender);
	
	public void onComplete(Action sender, Intent data);

	public void getBigger();

	public void getSmaller();
	
	public void onRunningInBackground(Action sender);

	public void onShowRequested(Action sender);

	public void onHideRequested(Action sender);

}
