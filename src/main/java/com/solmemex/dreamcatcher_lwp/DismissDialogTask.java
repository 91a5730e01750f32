/*
 * Runnable that closes the load task owner's loading dialog only if it exists and is showing; any
 * error while dismissing is printed, not thrown.
 */
package com.solmemex.dreamcatcher_lwp;

class DismissDialogTask implements Runnable {
	final SettingsLoadTask loadTask;

	DismissDialogTask(SettingsLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override public void run() {
		try {
			if (loadTask.owner.loadingDialog != null && loadTask.owner.loadingDialog.isShowing()) {
				loadTask.owner.loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
