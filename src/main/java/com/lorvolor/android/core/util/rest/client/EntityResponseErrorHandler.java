/*
 * Handles HTTP error responses by first trying to read the body as ErrorInformation JSON. If it
 * holds an error code, it throws a LorvolorEntityReponseException carrying the status and that
 * information. The response is wrapped in EntityClientHttpResponse, which copies the body into
 * memory on first access and rewinds it on each later access. Because of this, the default
 * handling in the superclass can read the same body after it has been parsed here.
 */
package com.lorvolor.android.core.util.rest.client;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.http.client.AbstractClientHttpResponse;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.http.HttpHeaders;

import com.lorvolor.android.core.exception.LorvolorEntityReponseException;
import com.lorvolor.android.core.util.ErrorInformation;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns an error body carrying an error code into a LorvolorEntityReponseException, and falls back
 * to the standard handling otherwise.
 */
public class EntityResponseErrorHandler extends DefaultResponseErrorHandler
{
    @Override
    public void handleError(ClientHttpResponse response) throws IOException
    {
        // Wrapping happens before any read so that both this method and super.handleError see the
        // full body; reading the original stream here would leave nothing for the superclass.
        EntityClientHttpResponse entityResponse = new EntityClientHttpResponse(response);
        try
        {
            // Null when the body is empty, in which case the JSON step is skipped.
            InputStream responseBody = entityResponse.getBody();
            if (responseBody != null)
            {
                ObjectMapper objectMapper = new ObjectMapper();
                // A body that is not valid JSON or does not map to ErrorInformation makes Jackson
                // throw an IOException subtype, which lands in the catch below and leads to the
                // default handling.
                ErrorInformation errorInfo = objectMapper.readValue(responseBody, ErrorInformation.class);
                // A body without an error code is treated as an ordinary error and falls through
                // to the superclass.
                if (errorInfo.getErrorCode() != null)
                {
                    throw new LorvolorEntityReponseException(entityResponse.getStatusCode().value(), entityResponse.getStatusText(), null, errorInfo);
                }
            }
        }
        catch (IOException e)
        {
            //do nothing if you do not have an entity payload to process;
        }

        // Passes the wrapper, not the raw response, so the superclass reads the rewound cached
        // body.
        super.handleError(entityResponse);
    }

    class EntityClientHttpResponse extends AbstractClientHttpResponse
    {
        /**
         * The wrapped response; status, status text and headers are passed straight through to it.
         */
        ClientHttpResponse response;

        // The body is not initialized until getBody() is invoked.
        boolean bodyProcessed = false;

        /**
         * Cached body bytes; null before the first read and when the body was empty.
         */
        ByteArrayInputStream bodyContents = null;

        EntityClientHttpResponse(ClientHttpResponse response)
        {
            this.response = response;
        }

        @Override
        public int getRawStatusCode() throws IOException
        {
            return this.response.getRawStatusCode();
        }

        @Override
        public String getStatusText() throws IOException
        {
            return this.response.getStatusText();
        }

        @Override
        public HttpHeaders getHeaders()
        {
            return this.response.getHeaders();
        }

        /**
         * Reads the whole response body once and caches it in a ByteArrayInputStream, so that it can be read again.
         * Returns null if the body is empty.
         */
        @Override
        protected InputStream getBodyInternal()
        {
            try
            {
                if (!this.bodyProcessed)
                {
                    ByteArrayOutputStream tempOutputStream = new ByteArrayOutputStream();
                    InputStream tempInputStream = new BufferedInputStream(this.response.getBody());

                    int i;
                    // Copies the body byte by byte; the BufferedInputStream keeps each single-byte
                    // read from going to the underlying stream.
                    while ((i = tempInputStream.read()) != -1)
                    {
                        tempOutputStream.write(i);
                    }
                    tempInputStream.close();
                    // Marked as processed even when the body is empty, so an empty body is read
                    // only once and later calls return null.
                    this.bodyProcessed = true;
                    if (tempOutputStream.size() > 0)
                    {
                        this.bodyContents = new ByteArrayInputStream(tempOutputStream.toByteArray());
                    }
                }
                if (this.bodyContents != null)
                {
                    // A ByteArrayInputStream's mark starts at position 0, so reset rewinds to the
                    // first byte and every caller sees the whole body.
                    this.bodyContents.reset();
                }
                return this.bodyContents;
            }
            catch (IOException ioe)
            {
                // Passes the read failure on to the caller unchanged
                throw sneakyThrow(ioe);
            }
        }

        @Override
        protected void closeInternal()
        {
            if (this.bodyContents != null)
            {
                try
                {
                    this.bodyContents.close();
                }
                catch (IOException ioe)
                {
                    //Enjoy the silence
                }
            }
            // Clearing both fields means a later getBody copies the body from the wrapped response
            // again instead of using the cache.
            this.bodyContents = null;
            this.bodyProcessed = false;
        }

        /**
         * The cast to T is erased at runtime, so the checked IOException is thrown as-is from a
         * method whose callers need not declare it; the RuntimeException return type only lets
         * call sites write throw.
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
        {
            throw (T) thrown;
        }

    }
}
