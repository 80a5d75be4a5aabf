/*
 * Operations each corn task calls once from execute2: the fetch methods return a ServiceResult
 * whose values map a matching result class reads, while submitCorrelationIds returns nothing.
 */
package com.garroto.corn.core;

import com.garroto.accounts.models.Tender;
import com.garroto.base.facade.CorrelationIds;
import com.garroto.corn.core.model.CornCardData;
import com.garroto.corn.core.model.CornRequest;
import com.garroto.corn.core.model.DetailsRequest;
import com.garroto.synchrony.core.models.ServiceResult;

public interface CornModule {
    ServiceResult fetchSession();

    ServiceResult fetchOtp(CornCardData cardData, Tender tender);

    ServiceResult fetchNextStep(CornRequest request);

    ServiceResult fetchDetails(DetailsRequest detailsRequest);

    void submitCorrelationIds(CorrelationIds correlationIds);
}
