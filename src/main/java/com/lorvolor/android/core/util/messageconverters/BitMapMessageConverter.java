/*
 * Lets a Spring REST client read image responses as Android Bitmap objects by decoding the body
 * stream with BitmapFactory. It only reads: canWrite returns false and write throws, so it cannot
 * be used to send a Bitmap.
 */
package com.lorvolor.android.core.util.messageconverters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.HttpInputMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitMapMessageConverter implements HttpMessageConverter<Bitmap>
{

    @Override
    public List<MediaType> getSupportedMediaTypes()
    {
        // Built fresh on every call, so a caller can modify the returned list without affecting
        // later calls.
        List<MediaType> mediaTypes = new ArrayList<MediaType>();
        mediaTypes.add(new MediaType("image", "png"));
        mediaTypes.add(new MediaType("image", "jpg"));
        mediaTypes.add(new MediaType("image", "bmp"));
        mediaTypes.add(new MediaType("image", "jpeg"));

        return mediaTypes;
    }

    /**
     * Matches Bitmap exactly; a subclass passed as clazz is rejected because equals is used rather
     * than isAssignableFrom.
     */
    public boolean supports(Class<? extends Object> clazz)
    {
        return Bitmap.class.equals(clazz);
    }

    @Override
    public boolean canRead(Class<?> clazz, MediaType mediaType)
    {
        // Accepts Bitmap with every media type, so the registration order among converters decides
        // when this one is used.
        return supports(clazz);
    }

    @Override
    public boolean canWrite(Class<?> clazz, MediaType mediaType)
    {
        // Returning false keeps the client from choosing this converter for a request body.
        return false;
    }

    @Override
    public Bitmap read(Class<? extends Bitmap> clazz, HttpInputMessage inputMessage) throws IOException
    {
        // BitmapFactory returns null when the stream cannot be decoded as an image, so such bodies
        // give null rather than an exception.
        return BitmapFactory.decodeStream(inputMessage.getBody());
    }

    @Override
    public void write(Bitmap t, MediaType contentType, HttpOutputMessage outputMessage)
    {
        throw new UnsupportedOperationException("Not implemented");
    }

}
