/*
 * Holds the paging and date-window criteria that travel as JSON under one-letter keys a to d. It
 * is nested in both filter requests and in both summary lists. Jackson reads and writes it through
 * the field annotations. The accessors only store and return values.
 */
package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;

/**
 * Unknown keys in incoming JSON are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterParameters {

    /**
     * The format annotation gives a different pattern for each direction. Output is day, month,
     * two-digit year, hour and minute joined by dashes. Input is month, day, four-digit year,
     * hour, minute and zone joined by slashes.
     */
    @JsonProperty("a")
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(serialize = "dd-MM-yy-HH-mm", deserialize = "MM/dd/yyyy/HH/mm/zz")
    protected Date startDate;

    /**
     * Uses the same pair of patterns as the start date, so both ends of the window follow one
     * rule.
     */
    @JsonProperty("b")
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(serialize = "dd-MM-yy-HH-mm", deserialize = "MM/dd/yyyy/HH/mm/zz")
    protected Date endDate;

    /**
     * Boxed Integer, so an absent key leaves null, which callers can tell apart from an explicit
     * zero.
     */
    @JsonProperty("c")
    protected Integer startIndex;

    @JsonProperty("d")
    protected Integer maxNumberOfRows;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    public Integer getMaxNumberOfRows() {
        return maxNumberOfRows;
    }

    public void setMaxNumberOfRows(Integer maxNumberOfRows) {
        this.maxNumberOfRows = maxNumberOfRows;
    }
}
