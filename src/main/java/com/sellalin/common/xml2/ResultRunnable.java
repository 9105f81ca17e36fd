/*
 * Runs a BaseLoader step: a running loader that has no result is reported as missing; otherwise
 * the loader processes or commits.
 */
package com.sellalin.common.xml2;

final class ResultRunnable implements Runnable {
	
	private BaseLoader owner = null;

	ResultRunnable(final BaseLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		
			if (owner.running && owner.result == null)
				owner.handleMissingResult();
			else
				owner.processOrCommit(); 
	}
}
