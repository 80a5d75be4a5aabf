package com.lorvolor.android.core.util.messageconverters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import c.d.c.b.e;
import c.d.c.h;
import c.d.c.k;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads image bodies into Bitmaps; writing is not supported.
 */
public class BitMapMessageConverter implements e<Bitmap>
{

    @Override
    public List<k> getSupportedMediaTypes()
    {
        List<k> mediaTypes = new ArrayList<k>();
        mediaTypes.add(new k("image", "png"));
        mediaTypes.add(new k("image", "jpg"));
        mediaTypes.add(new k("image", "bmp"));
        mediaTypes.add(new k("image", "jpeg"));

        return mediaTypes;
    }

    public boolean supports(Class<? extends Object> clazz)
    {
        return Bitmap.class.equals(clazz);
    }

    @Override
    public boolean canRead(Class<?> clazz, k mediaType)
    {
        // Accepts every class and media type, so the registration order among converters decides
        // when this one is used.
        return true;
    }

    @Override
    public boolean canWrite(Class<?> clazz, k mediaType)
    {
        return true;
    }

    @Override
    public Bitmap read(Class<? extends Bitmap> clazz, c.d.c.e inputMessage)
    {
        // BitmapFactory returns null when the bytes cannot be decoded, so callers get null instead
        // of an exception.
        return BitmapFactory.decodeStream(inputMessage.getBody());
    }

    @Override
    public void write(Bitmap t, k contentType, h outputMessage)
    {
        throw new UnsupportedOperationException("Not implemented");
    }

}
