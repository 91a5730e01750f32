package com.solmemex.dreamcatcher_lwp;

class DismissDialogTask implements Runnable {
	final SettingsLoadTask dialogHolder;

	DismissDialogTask(SettingsLoadTask dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	/**
	 * Dismisses the owner's dialog only if it exists and is showing. Any exception is printed and
	 * otherwise ignored.
	 */
	@Override public void run() {
		try {
			if (dialogHolder.owner.loadingDialog != null && dialogHolder.owner.loadingDialog.isShowing()) {
				dialogHolder.owner.loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
