/*
 * Adds a maintenance-mode check in front of the entity error handling. A response whose status
 * equals the maintenance status of LorvolorServerMaintenaceModeException is turned into that
 * exception, carrying a message read from the JSON body. hasError counts that status as an error,
 * so the client passes such responses to handleError. Other statuses go on to
 * EntityResponseErrorHandler.
 */
package com.lorvolor.android.core.util.rest.client;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.HttpStatus;

import com.lorvolor.android.core.exception.LorvolorServerMaintenaceModeException;

import java.io.IOException;
import java.io.InputStream;

public class ServerMaintenanceModeErrorHandler extends EntityResponseErrorHandler
{
    @Override
    public void handleError(ClientHttpResponse response) throws IOException
    {
        if (response.getStatusCode() == com.lorvolor.android.core.exception.LorvolorServerMaintenaceModeException.SERVER_MAINTENANCE_STATUS_CODE)
        {
            // The body is read straight from the response here, not through the caching wrapper,
            // because no later handler reads it on this path.
            throw new com.lorvolor.android.core.exception.LorvolorServerMaintenaceModeException(response.getStatusCode(), getResponseMessage(response));
        }

        super.handleError(response);
    }

    @Override
    protected boolean hasError(HttpStatus statusCode)
    {
        // Counts the maintenance status as an error regardless of the default check, so
        // handleError is reached for it.
        if (statusCode == com.lorvolor.android.core.exception.LorvolorServerMaintenaceModeException.SERVER_MAINTENANCE_STATUS_CODE)
        {
            return true;
        }

        return super.hasError(statusCode);
    }

    private String getResponseMessage(ClientHttpResponse response)
    {
        try
        {
            InputStream responseBody = response.getBody();

            if (responseBody != null)
            {
                // The message is the value of the first field of the JSON body.
                JsonParser parser = new JsonFactory().createJsonParser(responseBody);
                // The first nextToken reaches the opening token, and nextValue moves to the first
                // field's value; for the body {"message":"Back soon"}, the message is "Back soon".
                parser.nextToken();
                String message = null;
                // nextValue returns null once the input is exhausted, as with a body holding a
                // single scalar value, which leaves the message null.
                if (parser.nextValue() != null)
                {
                    message = parser.getText();
                }
                parser.close();

                return message;
            }
        }
        catch (IOException e)
        {
            // No useful response, returning null.
        }

        // Reached when there is no body or after a read or parse failure, so the exception gets a
        // null message.
        return null;
    }
}
