package com.solmemex.dreamcatcher_lwp;

class DismissDialogTask implements Runnable {
	final DialogHolder dialogHolder;

	DismissDialogTask(DialogHolder dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	/**
	 * Dismisses the owner's dialog only if it exists and is showing. Any exception is printed and
	 * otherwise ignored.
	 */
	@Override public void run() {
		try {
			if (dialogHolder.owner.dialog != null && dialogHolder.owner.dialog.isShowing()) {
				dialogHolder.owner.dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
