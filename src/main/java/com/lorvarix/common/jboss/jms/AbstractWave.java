package com.lorvarix.common.jboss.jms;

import com.lorvarix.common.model.IAddress;
import com.lorvarix.common.model.ICoordinates;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * <pre>
 * Base of the waves sent by JMS
 * </pre>
 */
public abstract class AbstractWave implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	private Date date = null;
	private int eventCode = 0;
	private IAddress address = null;
	private ICoordinates coordinates = null;

	/** @return the date */
	public Date getDate() {
		return date;
	}

	/** @param date
	 *            the date to set */
	public void setDate(Date date) {
		this.date = date;
	}

	/** @return the eventCode */
	public int getEventCode() {
		return eventCode;
	}

	/** @param eventCode
	 *            the eventCode to set */
	public void setEventCode(int eventCode) {
		this.eventCode = eventCode;
	}

	/** @return the address */
	public IAddress getAddress() {
		return address;
	}

	/** @param address
	 *            the address to set */
	public void setAddress(IAddress address) {
		this.address = address;
	}

	/** @return the coordinates */
	public ICoordinates getCoordinates() {
		return coordinates;
	}

	/** @param coordinates
	 *            the coordinates to set */
	public void setCoordinates(ICoordinates coordinates) {
		this.coordinates = coordinates;
	}

	/**
	 * @return the hash code
	 */
	@Override
	public int hashCode() {
		return Objects.hash(date, eventCode, address, coordinates);
	}

	/**
	 * @return true if equals
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AbstractWave other = (AbstractWave) obj;
		return eventCode == other.eventCode && Objects.equals(date, other.date)
				&& Objects.equals(address, other.address) && Objects.equals(coordinates, other.coordinates);
	}

}
