/*
 * Writer that keeps everything written in memory and returns it from toString; flush and close do
 * nothing, so the text stays readable after close.
 */
package unnamed;

import java.io.Writer;

final class StringBufferWriter extends Writer
{
   private final StringBuffer buffer = new StringBuffer();

   public StringBufferWriter() {
   }

   public final void write(char[] chars, int offset, int length) {
      this.buffer.append(chars, offset, length);
   }

   public final void write(String text) {
      this.buffer.append(text);
   }

   public final void write(String text, int offset, int length) {
      // substring takes an end index, hence offset + length.
      this.buffer.append(text.substring(offset, offset + length));
   }

   public final void flush() {
   }

   public final void close() {
   }

   public final String toString() {
      return this.buffer.toString();
   }
}
