/*
 * Records the customer's acceptance of a terms version in the profile's additional-information map
 * and saves it. It fetches the current customer and copies the name, username and contact fields
 * into an UpdateCustomer. It then moves either of two older acceptance formats to legalVersion_1.2
 * keys, writes the new version with the customer's email and the current UTC time, and calls
 * updateUser. The email found while copying contact fields is kept in a field so that the
 * migration and the new entries can both use it.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import com.garroto.base.facade.api.CustomerAccountService;
import com.garroto.base.util.UtcFormats;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.ContactInformation;
import com.lorvolor.android.core.domain.Customer;
import com.lorvolor.android.core.domain.UpdateCustomer;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public final class AcceptTncTask extends BaseTask {

    /**
     * Kept as text from Float.toString, so 1.3f gives "1.3" and the keys written later become
     * legalVersion_1.3 and legalVersion_1.3_email.
     */
    private final String tncVersion;

    @Inject
    CustomerAccountService userProfileModule;
    /**
     * Stays null when the customer has no contact information, and that null is then the value
     * written under the email keys.
     */
    private String email;
    private Map<String, String> additionalInfo;


    public AcceptTncTask(Service service, int requestCode, float tncVersion) {
        super(service, requestCode);
        this.tncVersion = Float.toString(tncVersion);
    }

    @Override
    protected void execute2() {
        Customer customer = userProfileModule.retrieveCustomer();

        // Keys are added to and removed from this map, and the map is then sent as the update's
        // additional information.
        additionalInfo = customer.getAdditionalCustomerInformation();

        UpdateCustomer updateCustomer = new UpdateCustomer();

        updateCustomer.setFirstName(customer.getFirstName());
        updateCustomer.setLastName(customer.getLastName());
        updateCustomer.setUsername(customer.getUsername());
        ContactInformation contactInformation = customer.getContactInformation();
        if (contactInformation != null) {
            email = contactInformation.getEmail();
            updateCustomer.setEmail(email);
            updateCustomer.setPhone(contactInformation.getPhone());
        }

        Set<String> keys = additionalInfo.keySet();
        // First older format, an ISO timestamp plus a status: only an ACCEPTED status is
        // converted, and the old keys are removed only in that case, so any other status stays
        // unchanged.
        if (keys.contains("TERMS_DATETIME") && keys.contains("TERMS_STATUS")) {
            if (additionalInfo.get("TERMS_STATUS").equals("ACCEPTED")) {
                String legalVersion = "1.2";
                additionalInfo.put(String.format("legalVersion_%s_email", legalVersion), email);

                // Parsed with Joda's ISO parser, then moved to UTC before formatting with
                // UtcFormats.utcFormat.
                DateTime timestamp = DateTime.parse(additionalInfo.get("TERMS_DATETIME"), org.joda.time.format.ISODateTimeFormat.dateTimeParser());

                additionalInfo.put(String.format("legalVersion_%s", legalVersion), UtcFormats.utcFormat.format(timestamp.withZone(DateTimeZone.UTC).toDate()));
                additionalInfo.remove("TERMS_DATETIME");
                additionalInfo.remove("TERMS_STATUS");
            }
        }

        Set<String> keySet = additionalInfo.keySet();
        // Second older format, separate date and time strings in the MM/dd/yyyy and HH:mm:ss
        // layouts; " GMT" is appended so that the zone field of the pattern reads them as GMT.
        if (keySet.contains("TC_ACCEPTANCE_DATE_KEY") &&
                keySet.contains("TC_ACCEPTANCE_TIME_KEY") &&
                keySet.contains("TC_ACCEPTANCE_STATUS_KEY") &&
                additionalInfo.get("TC_ACCEPTANCE_STATUS_KEY").equals("ACCEPTED")) {

            String dateString = additionalInfo.get("TC_ACCEPTANCE_DATE_KEY");
            String timeString = additionalInfo.get("TC_ACCEPTANCE_TIME_KEY");

            DateTime timestamp = org.joda.time.format.DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss z").parseDateTime(dateString + " " + timeString + " GMT");

            String legalVersion = "1.2";
            additionalInfo.put(String.format("legalVersion_%s_email", legalVersion), email);
            additionalInfo.put(String.format("legalVersion_%s", legalVersion),
                    UtcFormats.utcFormat.format(timestamp.withZone(DateTimeZone.UTC).toDate()));

            additionalInfo.remove("TC_ACCEPTANCE_DATE_KEY");
            additionalInfo.remove("TC_ACCEPTANCE_TIME_KEY");
            additionalInfo.remove("TC_ACCEPTANCE_STATUS_KEY");
        }

        // Runs after both migrations, so when tncVersion is "1.2" these writes replace the
        // migrated 1.2 entries with the current time.
        additionalInfo.put("legalVersion", tncVersion);

        additionalInfo.put(String.format("legalVersion_%s_email", tncVersion), email);
        additionalInfo.put(String.format("legalVersion_%s", tncVersion),
                    UtcFormats.utcFormat.format(new Date()));

        updateCustomer.setAdditionalCustomerInformation(additionalInfo);

        // Any LorvolorException or SdkException from retrieveCustomer or updateUser is handled by
        // BaseTask.run.
        userProfileModule.updateUser(updateCustomer);
    }
}
