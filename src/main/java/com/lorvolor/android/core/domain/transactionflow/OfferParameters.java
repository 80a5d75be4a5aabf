package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import com.lorvolor.android.core.enums.transactionflow.OfferArtifactChannelType;
import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;
import java.util.List;

/**
 * The paging fields are primitive ints that default to 0, so a request that never sets them asks
 * for zero rows starting at index 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferParameters {

    /**
     * The list of offer artifact channel types.
     */
    @JsonProperty("a")
    private List<OfferArtifactChannelType> offerArtifactChannelTypes;

    /**
     * Chosen end date up to which the offer has to be searched.
     */
    @JsonProperty("b")
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "dd-MM-yy-HH-mm")
    private Date endDate;

    /**
     * Maximum number of rows to return per request (to support paging).
     */
    @JsonProperty("c")
    private int maxNumberOfRows;

    /**
     * Chosen date from which the offer has to be searched.
     */
    @JsonProperty("d")
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "dd-MM-yy-HH-mm")
    private Date startDate;

    /**
     * Start index (offset) of the first row to return (to support paging).
     */
    @JsonProperty("e")
    private int startIndex;

    /**
     * Accessor method for property offerArtifactChannelTypes.
     *
     * @return value for property offerArtifactChannelTypes.
     */
    public List<OfferArtifactChannelType> getOfferArtifactChannelTypes() {
        return offerArtifactChannelTypes;
    }

    /**
     * Mutator method for property offerArtifactChannelTypes.
     *
     * @param aOfferArtifactChannelTypes the offerArtifactChannelTypes to set
     */
    public void
            setOfferArtifactChannelTypes(
                    final List<OfferArtifactChannelType>
                            aOfferArtifactChannelTypes) {
        // Keeps the caller's list reference without copying it.
        this.offerArtifactChannelTypes = aOfferArtifactChannelTypes;
    }

    /**
     * Accessor method for property endDate.
     *
     * @return value for property endDate.
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * Mutator method for property endDate.
     *
     * @param aEndDate the endDate to set
     */
    public void setEndDate(final Date aEndDate) {
        this.endDate = aEndDate;
    }

    /**
     * Accessor method for property maxNumberOfRows.
     *
     * @return value for property maxNumberOfRows.
     */
    public int getMaxNumberOfRows() {
        return maxNumberOfRows;
    }

    /**
     * Mutator method for property maxNumberOfRows.
     *
     * @param aMaxNumberOfRows the maxNumberOfRows to set
     */
    public void setMaxNumberOfRows(final int aMaxNumberOfRows) {
        this.maxNumberOfRows = aMaxNumberOfRows;
    }

    /**
     * Accessor method for property startDate.
     *
     * @return value for property startDate.
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * Mutator method for property startDate.
     *
     * @param aStartDate the startDate to set
     */
    public void setStartDate(final Date aStartDate) {
        this.startDate = aStartDate;
    }

    /**
     * Accessor method for property startIndex.
     *
     * @return value for property startIndex.
     */
    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Mutator method for property startIndex.
     *
     * @param aStartIndex the startIndex to set
     */
    public void setStartIndex(final int aStartIndex) {
        this.startIndex = aStartIndex;
    }

}
