/*
 * Describes one step of a transaction flow for JSON exchange. It holds the step number and whether
 * the step is optional, the rule and transaction type, and flags naming what the step expects as
 * input and what it should return. It also holds polling and waiting settings, status lists before
 * and after the rule runs, retry count and extra metadata. The class only stores these values, and
 * no method here reads one setting to adjust another. Keys run "a" to "z" and then "aa" to "ac",
 * and Jackson matches them by name, not by declaration order.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.EligibleOfferType;
import com.lorvolor.android.core.enums.transactionflow.LifeCycleEventType;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;
import com.lorvolor.android.core.enums.transactionflow.TransactionStatus;
import com.lorvolor.android.core.enums.transactionflow.TransactionType;

import java.util.List;

/**
 * POJO for Transaction Flow Rule Specification.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionFlowRuleSpecification {

  /**
   * Primitive flags read as false when their key is missing, so an omitted flag and an explicit
   * false look the same.
   */
  @JsonProperty("a")
  private boolean expectsCheckoutToken;
  @JsonProperty("b")
  private boolean expectsLorvolorReferenceId;
  /**
   * Reads as 0 when absent. Nothing here checks that step numbers are unique or ordered across
   * specifications.
   */
  @JsonProperty("c")
  private int stepNumber;
  /**
   * An absent "d" key reads as not optional.
   */
  @JsonProperty("d")
  private boolean stepOptional;
  @JsonProperty("e")
  private TransactionFlowRule transactionFlowRule;
  @JsonProperty("f")
  private TransactionType transactionType;
  /**
   * Null when key "g" is absent, not an empty list.
   */
  @JsonProperty("g")
  private List<AdditionalData> additionalRuleProcessingMetaData;
  /**
   * Enum fields stay null when their key is missing.
   */
  @JsonProperty("h")
  private LifeCycleEventType blockUntilEvent;
  @JsonProperty("i")
  private EligibleOfferType eligibleOfferType;
  /**
   * A Boolean wrapper, so it stays null when key "j" is absent, which keeps "not given" distinct
   * from false.
   */
  @JsonProperty("j")
  private Boolean executeRuleAfterTimeoutForPreExecutionEvent;
  @JsonProperty("k")
  private boolean executeRuleAndPollForResult;
  @JsonProperty("l")
  private boolean expectsOffers;
  @JsonProperty("m")
  private boolean expectsPaymentTenders;
  @JsonProperty("n")
  private boolean expectsTransactionData;
  /**
   * Reads as 0 when absent. There is no range check, so a negative value from the JSON is stored
   * as given.
   */
  @JsonProperty("o")
  private int numberOfTimesToRetryRequest;
  /**
   * The error and success status lists are separate and may both be null. Nothing here checks
   * whether they overlap.
   */
  @JsonProperty("p")
  private List<TransactionStatus> pollUntilTransactionErrorStatuses;
  @JsonProperty("q")
  private List<TransactionStatus> pollUntilTransactionSuccessStatuses;
  /**
   * An Integer wrapper, so a missing "r" key leaves null rather than 0.
   */
  @JsonProperty("r")
  private Integer preExecutionEventWaitTime;
  /**
   * The only wait value whose name states a unit. waitTime and preExecutionEventWaitTime are plain
   * numbers with no unit enforced here.
   */
  @JsonProperty("s")
  private int requestProcessingTimeInSeconds;
  @JsonProperty("t")
  private boolean returnEligibleOffers;
  @JsonProperty("u")
  private boolean returnNextProcessingRule;
  @JsonProperty("v")
  private boolean returnTransactionDetails;
  @JsonProperty("w")
  private boolean returnTransactionStatus;
  /**
   * Declared out of letter order among the "return" flags, which has no effect on reading or
   * writing. A new field needs a key none of these use, or two fields would claim the same JSON
   * name.
   */
  @JsonProperty("ab")
  private boolean returnTransactionMetaData;
  /**
   * The before and after status lists are independent, and either may be null when its key is
   * absent.
   */
  @JsonProperty("x")
  private List<TransactionStatus> transactionStatusesAfterRuleExecution;
  @JsonProperty("y")
  private List<TransactionStatus> transactionStatusesBeforeRuleExecution;
  /**
   * Stored independently of preExecutionEventWaitTime and
   * executeRuleAfterTimeoutForPreExecutionEvent. No method here ties the three together.
   */
  @JsonProperty("z")
  private LifeCycleEventType waitForPreExecutionEvent;
  @JsonProperty("aa")
  private int waitTime;
  @JsonProperty("ac")
  private boolean returnRefundableReceipts;

  public boolean isExpectsCheckoutToken() {
    return expectsCheckoutToken;
  }

  public void setExpectsCheckoutToken(final boolean expectsCheckoutToken) {
    this.expectsCheckoutToken = expectsCheckoutToken;
  }

  public boolean isExpectsLorvolorReferenceId() {
    return expectsLorvolorReferenceId;
  }

  public void setExpectsLorvolorReferenceId(final boolean expectsLorvolorReferenceId) {
    this.expectsLorvolorReferenceId = expectsLorvolorReferenceId;
  }

  public int getStepNumber() {
    return stepNumber;
  }

  public void setStepNumber(final int stepNumber) {
    this.stepNumber = stepNumber;
  }

  public boolean isStepOptional() {
    return stepOptional;
  }

  public void setStepOptional(final boolean stepOptional) {
    this.stepOptional = stepOptional;
  }

  public TransactionFlowRule getTransactionFlowRule() {
    return transactionFlowRule;
  }

  public void setTransactionFlowRule(final TransactionFlowRule transactionFlowRule) {
    this.transactionFlowRule = transactionFlowRule;
  }

  public TransactionType getTransactionType() {
    return transactionType;
  }

  public void setTransactionType(final TransactionType transactionType) {
    this.transactionType = transactionType;
  }

  public List<AdditionalData> getAdditionalRuleProcessingMetaData() {
    return additionalRuleProcessingMetaData;
  }

  public void setAdditionalRuleProcessingMetaData(final List<AdditionalData> additionalRuleProcessingMetaData) {
    this.additionalRuleProcessingMetaData = additionalRuleProcessingMetaData;
  }

  public LifeCycleEventType getBlockUntilEvent() {
    return blockUntilEvent;
  }

  public void setBlockUntilEvent(final LifeCycleEventType blockUntilEvent) {
    this.blockUntilEvent = blockUntilEvent;
  }

  public EligibleOfferType getEligibleOfferType() {
    return eligibleOfferType;
  }

  public void setEligibleOfferType(final EligibleOfferType eligibleOfferType) {
    this.eligibleOfferType = eligibleOfferType;
  }

  /**
   * May return null. Assigning it straight to a boolean auto-unboxes and throws
   * NullPointerException when the key was absent.
   */
  public Boolean getExecuteRuleAfterTimeoutForPreExecutionEvent() {
    return executeRuleAfterTimeoutForPreExecutionEvent;
  }

  public void setExecuteRuleAfterTimeoutForPreExecutionEvent(final Boolean executeRuleAfterTimeoutForPreExecutionEvent) {
    this.executeRuleAfterTimeoutForPreExecutionEvent = executeRuleAfterTimeoutForPreExecutionEvent;
  }

  public boolean isExecuteRuleAndPollForResult() {
    return executeRuleAndPollForResult;
  }

  public void setExecuteRuleAndPollForResult(final boolean executeRuleAndPollForResult) {
    this.executeRuleAndPollForResult = executeRuleAndPollForResult;
  }

  public boolean isExpectsOffers() {
    return expectsOffers;
  }

  public void setExpectsOffers(final boolean expectsOffers) {
    this.expectsOffers = expectsOffers;
  }

  public boolean isExpectsPaymentTenders() {
    return expectsPaymentTenders;
  }

  public void setExpectsPaymentTenders(final boolean expectsPaymentTenders) {
    this.expectsPaymentTenders = expectsPaymentTenders;
  }

  public boolean isExpectsTransactionData() {
    return expectsTransactionData;
  }

  public void setExpectsTransactionData(final boolean expectsTransactionData) {
    this.expectsTransactionData = expectsTransactionData;
  }

  public int getNumberOfTimesToRetryRequest() {
    return numberOfTimesToRetryRequest;
  }

  public void setNumberOfTimesToRetryRequest(final int numberOfTimesToRetryRequest) {
    this.numberOfTimesToRetryRequest = numberOfTimesToRetryRequest;
  }

  /**
   * Returns the live list or null, never a copy.
   */
  public List<TransactionStatus> getPollUntilTransactionErrorStatuses() {
    return pollUntilTransactionErrorStatuses;
  }

  public void setPollUntilTransactionErrorStatuses(final List<TransactionStatus> pollUntilTransactionErrorStatuses) {
    this.pollUntilTransactionErrorStatuses = pollUntilTransactionErrorStatuses;
  }

  public List<TransactionStatus> getPollUntilTransactionSuccessStatuses() {
    return pollUntilTransactionSuccessStatuses;
  }

  public void setPollUntilTransactionSuccessStatuses(final List<TransactionStatus> pollUntilTransactionSuccessStatuses) {
    this.pollUntilTransactionSuccessStatuses = pollUntilTransactionSuccessStatuses;
  }

  /**
   * May return null. Unboxing into an int throws NullPointerException when key "r" was absent.
   */
  public Integer getPreExecutionEventWaitTime() {
    return preExecutionEventWaitTime;
  }

  public void setPreExecutionEventWaitTime(final Integer preExecutionEventWaitTime) {
    this.preExecutionEventWaitTime = preExecutionEventWaitTime;
  }

  public int getRequestProcessingTimeInSeconds() {
    return requestProcessingTimeInSeconds;
  }

  public void setRequestProcessingTimeInSeconds(final int requestProcessingTimeInSeconds) {
    this.requestProcessingTimeInSeconds = requestProcessingTimeInSeconds;
  }

  public boolean isReturnEligibleOffers() {
    return returnEligibleOffers;
  }

  public void setReturnEligibleOffers(final boolean returnEligibleOffers) {
    this.returnEligibleOffers = returnEligibleOffers;
  }

  public boolean isReturnNextProcessingRule() {
    return returnNextProcessingRule;
  }

  public void setReturnNextProcessingRule(final boolean returnNextProcessingRule) {
    this.returnNextProcessingRule = returnNextProcessingRule;
  }

  public boolean isReturnTransactionDetails() {
    return returnTransactionDetails;
  }

  public void setReturnTransactionDetails(final boolean returnTransactionDetails) {
    this.returnTransactionDetails = returnTransactionDetails;
  }

  public boolean isReturnTransactionStatus() {
    return returnTransactionStatus;
  }

  public void setReturnTransactionStatus(final boolean returnTransactionStatus) {
    this.returnTransactionStatus = returnTransactionStatus;
  }

  public List<TransactionStatus> getTransactionStatusesAfterRuleExecution() {
    return transactionStatusesAfterRuleExecution;
  }

  public void setTransactionStatusesAfterRuleExecution(final List<TransactionStatus> transactionStatusesAfterRuleExecution) {
    this.transactionStatusesAfterRuleExecution = transactionStatusesAfterRuleExecution;
  }

  public List<TransactionStatus> getTransactionStatusesBeforeRuleExecution() {
    return transactionStatusesBeforeRuleExecution;
  }

  public void setTransactionStatusesBeforeRuleExecution(final List<TransactionStatus> transactionStatusesBeforeRuleExecution) {
    this.transactionStatusesBeforeRuleExecution = transactionStatusesBeforeRuleExecution;
  }

  public LifeCycleEventType getWaitForPreExecutionEvent() {
    return waitForPreExecutionEvent;
  }

  public void setWaitForPreExecutionEvent(final LifeCycleEventType waitForPreExecutionEvent) {
    this.waitForPreExecutionEvent = waitForPreExecutionEvent;
  }

  public int getWaitTime() {
    return waitTime;
  }

  public void setWaitTime(final int waitTime) {
    this.waitTime = waitTime;
  }

  /**
   * Accessors for key "ab", kept apart from the other return flags.
   */
  public boolean isReturnTransactionMetaData() {
    return returnTransactionMetaData;
  }

  public void setReturnTransactionMetaData(final boolean returnTransactionMetaData) {
    this.returnTransactionMetaData = returnTransactionMetaData;
  }

  /**
   * Accessor pair for key "ac", which reads as false when absent.
   */
  public boolean isReturnRefundableReceipts() {
    return returnRefundableReceipts;
  }

  public void setReturnRefundableReceipts(final boolean returnRefundableReceipts) {
    this.returnRefundableReceipts = returnRefundableReceipts;
  }
}
