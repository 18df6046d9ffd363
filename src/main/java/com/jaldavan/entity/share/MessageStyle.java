/*
 * Message description made of a code, a title, content text, a list of buttons with color, text
 * and type, and a list of content formats, each with a color, a start and a length. All values are
 * stored and returned unchanged. Start and length are plain ints, and nothing here checks them
 * against the length of the content.
 */
package com.jaldavan.entity.share;

import java.util.List;

public class MessageStyle {

    private List<Buttons> Buttons;
    private String Code;
    private String Content;
    private List<ContentFormats> ContentFormats;
    private String Title;

    public List<Buttons> getButtons() {
        return Buttons;
    }

    public String getCode() {
        return Code;
    }

    public String getContent() {
        return Content;
    }

    public List<ContentFormats> getContentFormats() {
        return ContentFormats;
    }

    public String getTitle() {
        return Title;
    }

    public void setButtons(List<Buttons> Buttons) {
        this.Buttons = Buttons;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setContentFormats(List<ContentFormats> ContentFormats) {
        this.ContentFormats = ContentFormats;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * Buttons and ContentFormats are inner rather than static nested classes, so creating one with
     * new needs an enclosing MessageStyle instance. The field named Buttons and this type share a
     * name, which Java allows because types and fields are looked up separately.
     */
    public class Buttons {
        private String Color;
        private String Text;
        private String Type;

        public String getColor() {
            return Color;
        }

        public String getText() {
            return Text;
        }

        public String getType() {
            return Type;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public void setText(String Text) {
            this.Text = Text;
        }

        public void setType(String Type) {
            this.Type = Type;
        }
    }

    public class ContentFormats {
        private String Color;
        /**
         * Given together with Start, this marks a span of the content; the values are stored
         * without any bounds check.
         */
        private int Length;
        private int Start;

        public String getColor() {
            return Color;
        }

        public int getLength() {
            return Length;
        }

        public int getStart() {
            return Start;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public void setLength(int Length) {
            this.Length = Length;
        }

        public void setStart(int Start) {
            this.Start = Start;
        }
    }
}
