package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;
import c.a.a.e.a.d;
import c.a.a.e.a.g;

import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;
import java.util.List;

@i(ignoreUnknown = true)
public class RefundableReceipts {

	@m("a")
	private List<Receipt> receipts;

	@m("b")
	@d(using = LorvolorDateDeserializer.class)
	@g(using = LorvolorDateSerializer.class)
	@LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "MM/dd/yyyy/HH/mm/zz")
	private Date endDate;

	/**
	 * Unlike ReceiptParameters, both dates here use the same pattern for reading and writing, and
	 * maxNumberOfRows has no default other than 0.
	 */
	@m("c")
	private int endIndex;

	@m("d")
	private int maxNumberOfRows;

	@m("e")
	@d(using = LorvolorDateDeserializer.class)
	@g(using = LorvolorDateSerializer.class)
	@LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "MM/dd/yyyy/HH/mm/zz")
	private Date startDate;

	@m("f")
	private int startIndex;

	public List<Receipt> getReceipts() {
		return receipts;
	}

	public void setReceipts(final List<Receipt> receipts) {
		this.receipts = receipts;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(final Date endDate) {
		this.endDate = endDate;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(final int endIndex) {
		this.endIndex = endIndex;
	}

	public int getMaxNumberOfRows() {
		return maxNumberOfRows;
	}

	public void setMaxNumberOfRows(final int maxNumberOfRows) {
		this.maxNumberOfRows = maxNumberOfRows;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(final Date startDate) {
		this.startDate = startDate;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(final int startIndex) {
		this.startIndex = startIndex;
	}
}
