/*
 * Reads request bodies into the SDK's domain classes and writes replies with a Jackson 1
 * ObjectMapper. The mapper ignores unknown properties, skips the getters named in the mix-ins, and
 * writes a PDDate as its time string plus "/" and getTimeZone(), or as null. Before binding, read
 * walks the JSON tree and rewrites every text value shaped like dd-MM-yy-HH-mm into
 * MM/dd/yyyy/HH/mm/zz. Empty or unreadable bodies and bad dates end as 400 Failures, and error
 * wraps a code and description in an ErrorInformation reply.
 */
package stubserver;

import com.lorvolor.android.core.domain.PDDate;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccount;
import com.lorvolor.android.core.domain.transactionflow.PaymentInstrument;
import com.lorvolor.android.core.domain.transactionflow.PaymentResult;
import com.lorvolor.android.core.domain.transactionflow.Receipt;
import com.lorvolor.android.core.domain.transactionflow.TenderType;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaData;
import com.lorvolor.android.core.util.ErrorInformation;
import com.lorvolor.android.core.util.ExternalErrorInformation;

import org.codehaus.jackson.annotate.JsonIgnore;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.module.SimpleModule;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.node.TextNode;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the payments server's JSON layer: requests are read and replies written with the
 * SDK's own domain classes and a Jackson 1 mapper, as the SDK's RestTemplate does on its side.
 */
final class Json {

    /** The pattern the SDK writes request dates in (and reads them back in another one). */
    private static final Pattern REQUEST_DATE = Pattern.compile("\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d");
    static final String REQUEST_DATE_FORMAT = "dd-MM-yy-HH-mm";
    static final String DATE_FORMAT = "MM/dd/yyyy/HH/mm/zz";

    final ObjectMapper mapper = new ObjectMapper();

    Json() {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Getters that only derive a view of other fields are not written, so each value goes out
        // once and in the form the SDK reads it back.
        SerializationConfig config = mapper.getSerializationConfig();
        config.addMixInAnnotations(TransactionMetaData.class, DerivedTenderTypes.class);
        config.addMixInAnnotations(PaymentInstrument.class, DerivedTenderType.class);
        config.addMixInAnnotations(PaymentResult.class, DerivedPaymentAccount.class);
        config.addMixInAnnotations(Receipt.class, DerivedPaymentResults.class);
        // Getters that wrap a stored date string in a PDDate give the string back as it was.
        SimpleModule module = new SimpleModule("stubserver", new Version(1, 0, 0, null));
        module.addSerializer(PDDate.class, new JsonSerializer<PDDate>() {
            @Override
            public void serialize(PDDate date, JsonGenerator generator, SerializerProvider provider) throws IOException {
                String time;
                try {
                    time = date.getTimeAsString(false);
                } catch (ParseException e) {
                    time = null;
                }
                if (time == null) {
                    generator.writeNull();
                } else {
                    generator.writeString(time + "/" + date.getTimeZone());
                }
            }
        });
        mapper.registerModule(module);
    }

    abstract static class DerivedTenderTypes {
        @JsonIgnore
        abstract List<?> getTenderTypes();
    }

    abstract static class DerivedTenderType {
        @JsonIgnore
        abstract TenderType getTenderType();
    }

    abstract static class DerivedPaymentAccount {
        @JsonIgnore
        abstract PaymentAccount getPaymentAccount();
    }

    abstract static class DerivedPaymentResults {
        @JsonIgnore
        abstract List<?> getPaymentResults();
    }

    /**
     * Reads a request body into a domain class. Request filters carry their dates as
     * dd-MM-yy-HH-mm while the same classes read MM/dd/yyyy/HH/mm/zz, so those values are
     * rewritten first.
     */
    <T> T read(Http.Request request, Class<T> type) {
        try {
            if (request.body.length == 0) {
                throw Http.fail(400, "BODY_REQUIRED", "A request body is required");
            }
            JsonNode tree = mapper.readTree(request.text());
            return mapper.readValue(rewriteDates(tree), type);
        } catch (Http.Failure f) {
            throw f;
        } catch (Exception e) {
            throw Http.fail(400, "INVALID_REQUEST", "Unreadable " + type.getSimpleName() + ": " + e.getMessage());
        }
    }

    JsonNode tree(Http.Request request) {
        try {
            return mapper.readTree(request.text());
        } catch (Exception e) {
            throw Http.fail(400, "INVALID_REQUEST", "Unreadable JSON: " + e.getMessage());
        }
    }

    private JsonNode rewriteDates(JsonNode node) {
        if (node instanceof ObjectNode) {
            ObjectNode object = (ObjectNode) node;
            Iterator<Map.Entry<String, JsonNode>> fields = object.getFields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                JsonNode value = field.getValue();
                if (value.isTextual() && REQUEST_DATE.matcher(value.getTextValue()).matches()) {
                    field.setValue(TextNode.valueOf(format(parse(value.getTextValue(), REQUEST_DATE_FORMAT), DATE_FORMAT)));
                } else {
                    rewriteDates(value);
                }
            }
        } else if (node instanceof ArrayNode) {
            for (JsonNode element : node) {
                rewriteDates(element);
            }
        }
        return node;
    }

    Http.Reply ok(Object body) {
        return reply(200, body);
    }

    Http.Reply reply(int status, Object body) {
        try {
            return Http.json(status, mapper.writeValueAsString(body));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write " + body.getClass().getName(), e);
        }
    }

    /** Errors go out as the SDK's ErrorInformation, which its error handler reads. */
    Http.Reply error(int status, String code, String externalCode, String description) {
        return reply(status, new ServerError(code, externalCode, description));
    }

    static final class ServerError extends ErrorInformation {
        ServerError(String code, String externalCode, String description) {
            this.errorCode = code;
            this.errorDescription = description;
            if (externalCode != null) {
                ExternalErrorInformation external = new ExternalErrorInformation();
                external.setExternalErrorCode(externalCode);
                external.setExternalErrorDescription(description);
                this.externalErrorInformation = new ArrayList<ExternalErrorInformation>();
                this.externalErrorInformation.add(external);
            }
        }
    }

    static Date parse(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text.replaceAll("(?i)UTC", "+0000"));
        } catch (ParseException e) {
            throw Http.fail(400, "INVALID_DATE", "Not a date in " + pattern + ": " + text);
        }
    }

    static String format(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
