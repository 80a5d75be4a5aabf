/*
 * Runs offer requests off the main thread and reports each outcome through one registered
 * listener. Each public request checks that a listener is set and marks an operation as in
 * progress. It then packs its argument and a private task code into an OfferPayload and starts a
 * new OfferRetrievalTask. doInBackground calls the matching OfferManagerFacade method and stores
 * either its result or a caught LorvolorException in a fresh payload. onPostExecute then tags any
 * error with the listener event code, calls the matching callback, clears the progress flag and
 * runs deferred cleanup if the service is being destroyed.
 */
package com.lorvolor.android.ui.service.offer;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.Offer;
import com.lorvolor.android.core.domain.OfferCampaign;
import com.lorvolor.android.core.domain.OfferCampaignFilterParameters;
import com.lorvolor.android.core.domain.OfferCampaignList;
import com.lorvolor.android.core.domain.OfferFilterParameters;
import com.lorvolor.android.core.domain.OfferList;
import com.lorvolor.android.core.domain.PickOfferCampaign;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryList;
import com.lorvolor.android.core.domain.offer.OfferSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferSummaryList;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.OfferManagerFacade;
import com.lorvolor.android.core.service.OfferManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

/**
 * The Class OfferRetrievalService.
 */
public class OfferRetrievalService extends AbstractUIService implements IOfferRetrievalService {

    /** The offer manager facade. */
    private OfferManagerFacade offerManagerFacade = null;

    /** The offer retrieval listener. */
    private IOfferRetrievalListener offerRetrievalListener = null;

    /** The Constant RETRIEVE_ALL_AVAILABLE_OFFERS_BY_CATEGORY_TASK. */
    private final int RETRIEVE_ALL_AVAILABLE_OFFERS_BY_CATEGORY_TASK = 1004;

    /** The Constant RETRIEVE_AVAILABLE_OFFER_TASK. */
    private final int RETRIEVE_AVAILABLE_OFFER_TASK = 1006;

    /** The Constant RETRIEVE_OFFERS_TASK. */
    private final int RETRIEVE_OFFERS_TASK = 1007;

    /** The Constant RETRIEVE_OFFER_TASK. */
    private final int RETRIEVE_OFFER_TASK = 1008;

    /** The Constant PICK_OFFER_TASK. */
    private final int PICK_OFFER_TASK = 1009;

    /** The Constant REMOVE_OFFER_TASK. */
    private final int REMOVE_OFFER_TASK = 1010;

    /** The Constant RETRIEVE_AVAILABLE_OFFERS_SUMMARY_TASK. */
    private final int RETRIEVE_AVAILABLE_OFFERS_SUMMARY_TASK = 1011;

    /** The Constant RETRIEVE_OFFERS_SUMMARY_TASK. */
    private final int RETRIEVE_OFFERS_SUMMARY_TASK = 1012;

    /** The Constant RETRIEVE_AVAILABLE_OFFER_WITH_ACCEPTANCE_PARTNERS_TASK. */
    private final int RETRIEVE_AVAILABLE_OFFER_WITH_ACCEPTANCE_PARTNERS_TASK = 1013;

    /** The Constant RETRIEVE_OFFER_WITH_ACCEPTANCE_PARTNERS_TASK. */
    private final int RETRIEVE_OFFER_WITH_ACCEPTANCE_PARTNERS_TASK = 1014;


    /*
      * (non-Javadoc)
      *
      * @see android.app.Service#onCreate()
      */
    @Override
    public void onCreate() {
        super.onCreate();
        // The facade is built here and lives until doCleanup nulls it. Tasks read it through the
        // service when they run, so a task that runs after cleanup finds null and does nothing.
        offerManagerFacade = new OfferManagerFacade(new OfferManagerService());
    }

    /*
      * (non-Javadoc)
      *
      * @see com.lorvolor.android.ui.service.AbstractUIService#doCleanup()
      */
    @Override
    protected void doCleanup() {
        // Called from onPostExecute when the service is flagged as destroying. Nulling the facade
        // makes any task that has not yet reached doInBackground return null. Nulling the listener
        // makes later requests throw until a new one is set, while tasks already created keep
        // their own listener reference.
        offerManagerFacade = null;
        offerRetrievalListener = null;
    }

    /*
      * (non-Javadoc)
      *
      * @see
      * com.lorvolor.android.ui.service.offer.IOfferRetrievalService#retrieveAvailableOffers
      * (com.lorvolor.android.core.domain.OfferCampaignFilterParameters)
      */
    @Override
    public void retrieveAvailableOffers(OfferCampaignFilterParameters offerCampaignFilterParameters) {
        // Every request method starts with this same check. Without a listener there is nowhere to
        // deliver the result, so the call fails at once with LorvolorClientException and no task
        // is started.
        if (offerRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "offer Listener not set");
        }
        // Set before the task starts and cleared only in onPostExecute, so it stays true for the
        // whole background run, including runs that fail or produce a null result.
        operationInProgress = true;

        // Only the request field used by this task type is filled; doInBackground picks the facade
        // call and reads that field by the same task code 1004.
        OfferPayload offerPayload = new OfferPayload(RETRIEVE_ALL_AVAILABLE_OFFERS_BY_CATEGORY_TASK);
        offerPayload.offerCampaignFilterParameters = offerCampaignFilterParameters;
        // The current listener is handed to the task, which keeps its own reference, so changing
        // or removing the service's listener later does not redirect this request's callback.
        // AsyncTask.execute has to be called on the main thread.
        new OfferRetrievalTask(offerRetrievalListener).execute(offerPayload);
    }

    /*
      * (non-Javadoc)
      *
      * @see
      * com.lorvolor.android.ui.service.offer.IOfferRetrievalService#retrieveAvailableOfferDetails
      * (java.lang.String)
      */
    @Override
    public void retrieveAvailableOfferDetails(String offerCampaignUri) {
        if (offerRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "offer Listener not set");
        }
        operationInProgress = true;

        // Task code 1006 selects retrieveAvailableOfferDetails in doInBackground and
        // onAvailableOfferRetrievalSuccess in onPostExecute, or event 1106 on failure.
        OfferPayload offerPayload = new OfferPayload(RETRIEVE_AVAILABLE_OFFER_TASK);
        offerPayload.offerCampaignUri = offerCampaignUri;

        new OfferRetrievalTask(offerRetrievalListener).execute(offerPayload);
    }

    /*
      * (non-Javadoc)
      *
      * @see
      * com.lorvolor.android.ui.service.offer.IOfferRetrievalService#retrieveAllMyOffers
      * (com.lorvolor.android.core.domain.OfferFilterParameters)
      */
    @Override
    public void retrieveAllMyOffers(OfferFilterParameters offerFilterParameters) {
        if (offerRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "offer Listener not set");
        }
        operationInProgress = true;

        // Task code 1007 maps to the facade's retrieveAllMyOffers and to
        // onOfferListRetrievalSuccess, or event 1107 on failure.
        OfferPayload offerPayload = new OfferPayload(RETRIEVE_OFFERS_TASK);
        offerPayload.offerFilterParameters = offerFilterParameters;

        new OfferRetrievalTask(offerRetrievalListener).execute(offerPayload);

    }

    /*
      * (non-Javadoc)
      *
      * @see
      * com.lorvolor.android.ui.service.offer.IOfferRetrievalService#setOfferRetrievalListener
      * (com.lorvolor.android.ui.service.offer.IOfferRetrievalListener)
      */
    @Override
    public void setOfferRetrievalListener(IOfferRetrievalListener offerRetrievalListener) {
        // Replaces any earlier listener; tasks already started still report to the listener they
        // were created with. Passing null makes every later request throw until a non-null
        // listener is set.
        this.offerRetrievalListener = offerRetrievalListener;
    }

    /*
      * (non-Javadoc)
      *
      * @see com.lorvolor.android.ui.service.offer.IOfferRetrievalService#
      * removeListener()
      */
    @Override
    public void removeListener() {
        // Only stops new requests from starting; a task already running still calls back the
        // listener it captured at launch.
        offerRetrievalListener = null;
    }

    /*
      * (non-Javadoc)
      *
      * @see com.lorvolor.android.ui.service.offer.IOfferRetrievalService#
      * retrieveMyOffer(java.lang.String)
      */
    @Override
    public void retrieveMyOffer(String offerUri) {
        if (offerRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "offer Listener not set");
        }
        operationInProgress = true;
        // offerUri is shared with removeOffer and retrieveOfferWithAcceptancePartners; only the
        // task code decides which facade call reads it.
        OfferPayload offerPayload = new OfferPayload(RETRIEVE_OFFER_TASK);
        offerPayload.offerUri = offerUri;

        new OfferRetrievalTask(offerRetrievalListener).execute(offerPayload);
    }

    /*
      * (non-Javadoc)
      *
      * @see
      * com.lorvolor.android.ui.service.offer.IOfferRetrievalService#activateOffer
      * (com.lorvolor.android.core.domain.PickOfferCampaign)
      */
    @Override
    public void activateOffer(PickOfferCampaign pickOfferCampaign) {
        if (offerRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "offer Listener not set");
        }
        operationInProgress = true;

        // The Offer returned by the facade's activateOffer lands in the same result.offer field
        // that RETRIEVE_OFFER_TASK uses, but it is delivered through
        // onPickedOfferRetrievalSuccess.
        OfferPayload offerPayload = new OfferPayload(PICK_OFFER_TASK);
        offerPayload.pickOfferCampaign = pickOfferCampaign;

        new OfferRetrievalTask(offerRetrievalListener).execute(offerPayload);
    }

    /*
      * (non-Javadoc)
      *
      * @see
      * com.lorvolor.android.ui.service.offer.IOfferRetrievalService#removeOffer
      * (java.lang.String)
      */
    @Override
    public void removeOffer(String offerUri) {
        if (offerRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "offer Listener not set");
        }
        operationInProgress = true;

        // On success the listener gets the facade's boolean through onCancelPickedOfferSuccess; on
        // failure it gets an exception tagged with event 1110.
        OfferPayload offerPayload = new OfferPayload(REMOVE_OFFER_TASK);
        offerPayload.offerUri = offerUri;

        new OfferRetrievalTask(offerRetrievalListener).execute(offerPayload);
    }

    /**
     * Retrieve available offer campaign summaries.
     *
     * @param filterParams the filter params
     */
    @Override
    public void retrieveAvailableOfferCampaignsSummary(final OfferCampaignSummaryFilterParameters filterParams) {

        if (offerRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "offer Listener not set");
        }

        operationInProgress = true;

        // The filter goes into campaignSummaryFilterParameters, a field separate from the
        // offerCampaignFilterParameters used by retrieveAvailableOffers.
        OfferPayload offerPayload = new OfferPayload(RETRIEVE_AVAILABLE_OFFERS_SUMMARY_TASK);
        offerPayload.campaignSummaryFilterParameters = filterParams;

        new OfferRetrievalTask(offerRetrievalListener).execute(offerPayload);

    }

    /**
     * Retrieve offer summaries.
     *
     * @param filterParams the filter params
     */
    @Override
    public void retrieveOffersSummary(final OfferSummaryFilterParameters filterParams) {

        if (offerRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "offer Listener not set");
        }

        operationInProgress = true;

        // Task code 1012 leads to the facade's retrieveOffersSummary and to
        // onOffersSummaryRetrievalSuccess.
        OfferPayload offerPayload = new OfferPayload(RETRIEVE_OFFERS_SUMMARY_TASK);
        offerPayload.offerSummaryFilterParameters = filterParams;

        new OfferRetrievalTask(offerRetrievalListener).execute(offerPayload);

    }

    /**
     * Retrieve available offer campaign details along with available accepting
     * partners.
     *
     * @param offerCampaignUri the offer campaign uri
     */
    @Override
    public void retrieveAvailableOfferCampaignWithAcceptancePartners(final String offerCampaignUri) {

        if (offerRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "offer Listener not set");
        }
        operationInProgress = true;

        // Shares offerCampaignUri with retrieveAvailableOfferDetails, but task code 1013 returns a
        // core.domain.offer.OfferCampaign in offerCampaignWithPartners instead of the core.domain
        // type.
        OfferPayload offerPayload = new OfferPayload(RETRIEVE_AVAILABLE_OFFER_WITH_ACCEPTANCE_PARTNERS_TASK);
        offerPayload.offerCampaignUri = offerCampaignUri;

        new OfferRetrievalTask(offerRetrievalListener).execute(offerPayload);

    }

    /**
     * Retrieve offer details along with available accepting partners.
     *
     * @param offerUri the offer uri
     */
    @Override
    public void retrieveOfferWithAcceptancePartners(final String offerUri) {

        if (offerRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "offer Listener not set");
        }

        operationInProgress = true;

        // Shares offerUri with retrieveMyOffer, but task code 1014 returns a
        // core.domain.offer.Offer in offerWithPartners.
        OfferPayload offerPayload = new OfferPayload(RETRIEVE_OFFER_WITH_ACCEPTANCE_PARTNERS_TASK);
        offerPayload.offerUri = offerUri;

        new OfferRetrievalTask(offerRetrievalListener).execute(offerPayload);

    }

    /**
     * The Class OfferRetrievalTask.
     */
    class OfferRetrievalTask extends AsyncTask<OfferPayload, Void, OfferPayload> {

        /** The offer retrieval listener. */
        IOfferRetrievalListener offerRetrievalListener;

        /**
         * Instantiates a new offer retrieval task.
         *
         * @param offerRetrievalListener
         *            the offer retrieval listener
         */
        public OfferRetrievalTask(IOfferRetrievalListener offerRetrievalListener) {
            // Captured once here; onPostExecute calls this reference, not the service's current
            // listener field.
            this.offerRetrievalListener = offerRetrievalListener;
        }

        /**
         * Runs on AsyncTask's worker thread, so all listener calls are left to onPostExecute,
         * which runs on the main thread.
         */
        @Override
        protected OfferPayload doInBackground(OfferPayload... params) {
            // Read once into a local, so the null check and the facade call below see the same
            // reference even if doCleanup nulls the field in the meantime.
            final OfferManagerFacade offerManagerFacade = OfferRetrievalService.this.offerManagerFacade;
            if (offerManagerFacade == null) {
                // A null result makes onPostExecute skip every callback, error callbacks included,
                // while still clearing operationInProgress.
                return null;
            }

            // Each request method passes exactly one payload to execute.
            OfferPayload input = params[0];
            // A fresh payload carries the outcome and copies only the task type, so request
            // arguments are not passed on to onPostExecute.
            OfferPayload result = new OfferPayload(input.taskType);
            try {
                // The chain picks one facade call by task code. An unknown code leaves every
                // result field unset and isError false, so onPostExecute matches no branch and
                // calls no listener method.
                if (input.taskType == RETRIEVE_ALL_AVAILABLE_OFFERS_BY_CATEGORY_TASK) {
                    result.offerCampaignList = offerManagerFacade.retrieveAvailableOffers(input.offerCampaignFilterParameters);
                } else if (input.taskType == RETRIEVE_AVAILABLE_OFFER_TASK) {
                    result.offerCampaign = offerManagerFacade.retrieveAvailableOfferDetails(input.offerCampaignUri);
                } else if (input.taskType == RETRIEVE_OFFERS_TASK) {
                    result.offerList = offerManagerFacade.retrieveAllMyOffers(input.offerFilterParameters);
                } else if (input.taskType == RETRIEVE_OFFER_TASK) {
                    result.offer = offerManagerFacade.retrieveMyOffer(input.offerUri);
                } else if (input.taskType == PICK_OFFER_TASK) {
                    result.offer = offerManagerFacade.activateOffer(input.pickOfferCampaign);
                } else if (input.taskType == REMOVE_OFFER_TASK) {
                    // If the facade throws, offerDeleted keeps its default false, but isError then
                    // sends the result to the error callback instead.
                    result.offerDeleted = offerManagerFacade.removeOffer(input.offerUri);
                } else if (input.taskType == RETRIEVE_AVAILABLE_OFFERS_SUMMARY_TASK) {
                    result.campaignSummaryList = offerManagerFacade.retrieveAvailableOfferCampaignsSummary(input.campaignSummaryFilterParameters);
                } else if (input.taskType == RETRIEVE_OFFERS_SUMMARY_TASK) {
                    result.offerSummaryList = offerManagerFacade.retrieveOffersSummary(input.offerSummaryFilterParameters);
                } else if (input.taskType == RETRIEVE_AVAILABLE_OFFER_WITH_ACCEPTANCE_PARTNERS_TASK) {
                    result.offerCampaignWithPartners = offerManagerFacade.retrieveAvailableOfferCampaignWithAcceptancePartners(input.offerCampaignUri);
                } else if (input.taskType == RETRIEVE_OFFER_WITH_ACCEPTANCE_PARTNERS_TASK) {
                    result.offerWithPartners = offerManagerFacade.retrieveOfferWithAcceptancePartners(input.offerUri);
                }
            } catch (LorvolorException pe) {
                // Only LorvolorException is caught here. It is stored as thrown, and onPostExecute
                // sets its event code before reporting it.
                result.lorvolorException = pe;
                result.isError = true;
            }
            return result;
        }

        /**
         * Runs on the main thread after doInBackground returns. It delivers at most one callback,
         * then clears the progress flag, also when the result is null or no listener was set.
         */
        protected void onPostExecute(OfferPayload result) {

            // Null here means doInBackground found no facade because cleanup had already run.
            if (result != null) {
                // Tests the listener captured by this task, not the service's field, so
                // removeListener does not block this delivery.
                if (offerRetrievalListener != null) {
                    if (result.isError) {                    	
                        // The event code is the task code plus 100, e.g. PICK_OFFER_TASK 1009
                        // becomes PICK_OFFER_EVENT 1109, which lets the single error callback tell
                        // requests apart.
                        if (result.taskType == RETRIEVE_ALL_AVAILABLE_OFFERS_BY_CATEGORY_TASK) {
                            result.lorvolorException.setEventCode(IOfferRetrievalListener.RETRIEVE_ALL_AVAILABLE_OFFERS_BY_CATEGORY_EVENT);
                        } else if (result.taskType == RETRIEVE_AVAILABLE_OFFER_TASK) {
                            result.lorvolorException.setEventCode(IOfferRetrievalListener.RETRIEVE_AVAILABLE_OFFER_EVENT);
                        } else if (result.taskType == RETRIEVE_OFFERS_TASK) {
                            result.lorvolorException.setEventCode(IOfferRetrievalListener.RETRIEVE_OFFERS_EVENT);
                        } else if (result.taskType == RETRIEVE_OFFER_TASK) {
                            result.lorvolorException.setEventCode(IOfferRetrievalListener.RETRIEVE_OFFER_EVENT);
                        } else if (result.taskType == PICK_OFFER_TASK) {
                            result.lorvolorException.setEventCode(IOfferRetrievalListener.PICK_OFFER_EVENT);
                        } else if (result.taskType == REMOVE_OFFER_TASK) {
                            result.lorvolorException.setEventCode(IOfferRetrievalListener.REMOVE_OFFER_EVENT);
                        } else if (result.taskType == RETRIEVE_AVAILABLE_OFFERS_SUMMARY_TASK) {
                            result.lorvolorException.setEventCode(IOfferRetrievalListener.RETRIEVE_AVAILABLE_OFFERS_SUMMARY_EVENT);
                        }else if (result.taskType == RETRIEVE_OFFERS_SUMMARY_TASK) {
                            result.lorvolorException.setEventCode(IOfferRetrievalListener.RETRIEVE_OFFERS_SUMMARY_EVENT);
                        }else if (result.taskType == RETRIEVE_AVAILABLE_OFFER_WITH_ACCEPTANCE_PARTNERS_TASK) {
                            result.lorvolorException.setEventCode(IOfferRetrievalListener.RETRIEVE_AVAILABLE_OFFER_WITH_ACCEPTANCE_PARTNERS_EVENT);
                        }else if (result.taskType == RETRIEVE_OFFER_WITH_ACCEPTANCE_PARTNERS_TASK) {
                        	result.lorvolorException.setEventCode(IOfferRetrievalListener.RETRIEVE_OFFER_WITH_ACCEPTANCE_PARTNERS_EVENT);
                        }
                        // All task types share this one error callback; the event code set above
                        // is the only thing that tells them apart.
                        offerRetrievalListener.onOfferRetrievalError(result.lorvolorException);
                    } else {
                        // Each task type maps to its own success callback, which reads only the
                        // result field that its doInBackground branch filled.
                        if (result.taskType == RETRIEVE_ALL_AVAILABLE_OFFERS_BY_CATEGORY_TASK) {
                            offerRetrievalListener.onAvailableOfferListRetrievalSuccess(result.offerCampaignList);
                        } else if (result.taskType == RETRIEVE_AVAILABLE_OFFER_TASK) {
                            offerRetrievalListener.onAvailableOfferRetrievalSuccess(result.offerCampaign);
                        } else if (result.taskType == RETRIEVE_OFFERS_TASK) {
                            offerRetrievalListener.onOfferListRetrievalSuccess(result.offerList);
                        } else if (result.taskType == RETRIEVE_OFFER_TASK) {
                            offerRetrievalListener.onOfferRetrievalSuccess(result.offer);
                        } else if (result.taskType == PICK_OFFER_TASK) {
                            // PICK_OFFER_TASK and RETRIEVE_OFFER_TASK both fill result.offer; only
                            // the task code decides which of the two callbacks receives it.
                            offerRetrievalListener.onPickedOfferRetrievalSuccess(result.offer);
                        } else if (result.taskType == REMOVE_OFFER_TASK) {
                            offerRetrievalListener.onCancelPickedOfferSuccess(result.offerDeleted);
                        } else if (result.taskType == RETRIEVE_AVAILABLE_OFFERS_SUMMARY_TASK) {
                            offerRetrievalListener.onAvailableOfferCampaignsSummaryRetrievalSuccess(result.campaignSummaryList);
                        }else if (result.taskType == RETRIEVE_OFFERS_SUMMARY_TASK) {
                            offerRetrievalListener.onOffersSummaryRetrievalSuccess(result.offerSummaryList);
                        }else if (result.taskType == RETRIEVE_AVAILABLE_OFFER_WITH_ACCEPTANCE_PARTNERS_TASK) {
                            offerRetrievalListener.onOfferCampaignWithAcceptancePartnersRetrievalSuccess(result.offerCampaignWithPartners);
                        }else if (result.taskType == RETRIEVE_OFFER_WITH_ACCEPTANCE_PARTNERS_TASK) {
                        	offerRetrievalListener.onOfferWithAcceptancePartnersRetrievalSuccess(result.offerWithPartners);
                        }
                    }
                } 
                
            }
            // Cleared after any callback has returned, and also when no callback was made at all.
            operationInProgress = false;

            // When the service is flagged as destroying, cleanup runs here, after this task's
            // background work is done. It nulls the facade and listener for any tasks still
            // waiting to run.
            if (serviceDestroying) {
                doCleanup();
            }
        }
    }

    /**
     * The Class OfferPayload.
     */
    private static class OfferPayload {

        /** The task type. */
        int taskType;
        
        /** The offer campaign uri. */
        String offerCampaignUri;
        
        /** The offer list. */
        OfferList offerList;
        
        /** The offer campaign list. */
        OfferCampaignList offerCampaignList;
        
        /** The offer campaign. */
        OfferCampaign offerCampaign;
        
        /** The offer. */
        Offer offer;
        
        /** The offer campaign with partners. */
		com.lorvolor.android.core.domain.offer.OfferCampaign offerCampaignWithPartners;
        
        /** The offer with partners. */
		com.lorvolor.android.core.domain.offer.Offer offerWithPartners;
		
        /** The campaign summary list. */
        OfferCampaignSummaryList campaignSummaryList;
		
        /** The offer summary list. */
		OfferSummaryList offerSummaryList;
        
        /** The offer campaign filter parameters. */
        OfferCampaignFilterParameters offerCampaignFilterParameters;
        
        /** The offer filter parameters. */
        OfferFilterParameters offerFilterParameters;
        
        /** The offer uri. */
        String offerUri;
        
        /** The is error. */
        boolean isError;
        
        /** The lorvolor exception. */
        LorvolorException lorvolorException;
        
        /** The pick offer campaign. */
        PickOfferCampaign pickOfferCampaign;
        
        /** The offer artifact types. */
        String offerArtifactTypes;
        
        /** The offer deleted. */
        boolean offerDeleted;
        
        /** The campaign summary filter parameters. */
        OfferCampaignSummaryFilterParameters campaignSummaryFilterParameters;
        
        /** The offer summary filter parameters. */
        OfferSummaryFilterParameters offerSummaryFilterParameters;

        /**
         * Instantiates a new offer payload.
         *
         * @param taskType
         *            the task type
         */
        public OfferPayload(int taskType) {
            // Only the task type is set at construction. Every other field stays null, or false
            // for the booleans, until the request method or doInBackground fills the ones used by
            // that task.
            this.taskType = taskType;
        }
    }

}
