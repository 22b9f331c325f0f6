package com.lorvarix.common.jboss.jms;

import com.lorvarix.common.model.events.IJobEvent;

/**
 * <pre>
 * Wave for job event
 * </pre>
 */
public class JobEventWave extends AbstractWave implements IJobEvent {

	/** serialVersionUID */
	private static final long serialVersionUID = 3670213935690335020L;

	private int jobId = 0;
	private int jobEventCode = 0;

	/** @return the jobId */
	public int getJobId() {
		return jobId;
	}

	/** @param jobId
	 *            the jobId to set */
	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	/** @return the jobEventCode */
	public int getJobEventCode() {
		return jobEventCode;
	}

	/** @param jobEventCode
	 *            the jobEventCode to set */
	public void setJobEventCode(int jobEventCode) {
		this.jobEventCode = jobEventCode;
	}

	/* (non-Javadoc)
	 * 
	 * @see com.lorvarix.common.model.events.IJobEvent#getComments() */
	@Override
	public String getComments() {
		return null;
	}

	/**
	 * @return the hash code
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + jobEventCode;
		result = prime * result + jobId;
		return result;
	}

	/**
	 * @return true if equals
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		JobEventWave other = (JobEventWave) obj;
		if (jobEventCode != other.jobEventCode) {
			return false;
		}
		if (jobId != other.jobId) {
			return false;
		}
		return true;
	}

	/**
	 * @return a string
	 */
	@Override
	public String toString() {
		final String TAB = ", ";

		String retValue = "";

		retValue = "jobId = " + this.jobId + TAB + "jobEventCode = "
				+ this.jobEventCode + TAB + "";

		return retValue;
	}

}
