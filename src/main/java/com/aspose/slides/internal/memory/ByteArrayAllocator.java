/*
 * Allocates plain byte arrays, and tests whether a total size can be obtained by allocating it in
 * int-sized chunks. The test reports false on OutOfMemoryError and clears every chunk afterwards.
 */
package com.aspose.slides.internal.memory;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;

class ByteArrayAllocator implements Allocator
{
    @Override
    public byte[] allocateBuffer(int size)
    {
        return new byte[size];
    }

    @Override
    public final boolean allocateChunks(long size)
    {
        boolean result = false;
        IGenericList<byte[]> allocatedBytes = new List<byte[]>();
        try
        {
            while (size > 0)
            {
                long bytesToAllocate = size;
                // Chunks are capped just below the int range, so 5,000,000,000 bytes become two
                // chunks of 2,147,483,646 bytes and one of 705,032,708 bytes.
                if (bytesToAllocate > Integer.MAX_VALUE - 1)
                    bytesToAllocate = Integer.MAX_VALUE - 1;

                size -= bytesToAllocate;
                allocatedBytes.addItem(new byte[(int)bytesToAllocate]);
            }

            result = true;
        }
        catch (OutOfMemoryError ignored)
        {
        }
        finally
        {
            for (int i = allocatedBytes.size() - 1; i >= 0; --i)
                allocatedBytes.set_Item(i, null);
        }
        
        return result;
    }
}
