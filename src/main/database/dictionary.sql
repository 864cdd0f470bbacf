-- The dictionary that ships as the asset Arial.ttf (a SQLite database, whatever its name says).
-- build/android.sh builds it with sqlite3; MyDatabase copies it to the device on first start.
-- Sample data: a meaning field may hold several meanings split by ';', ',' or a line break.

CREATE TABLE engtoTbl (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT);
INSERT INTO engtoTbl (_id, word, meaning) VALUES
  (1, 'apple', 'আপেল'),
  (2, 'book', 'বই; গ্রন্থ'),
  (3, 'tree', 'গাছ, বৃক্ষ'),
  (4, 'water', 'জল' || char(10) || 'পানি'),
  (5, 'go', 'যাওয়া'),
  (6, 'go', 'যাওয়া, চলা'),
  (7, 'read', 'পড়া'),
  (8, 'big', 'বড়'),
  (9, 'large', 'বড়'),
  (10, 'volume', 'খণ্ড; গ্রন্থ');

CREATE TABLE synAntTbl (word TEXT, definition TEXT, synonym TEXT, antonym TEXT, pos TEXT);
INSERT INTO synAntTbl (word, definition, synonym, antonym, pos) VALUES
  ('apple', 'The round fruit of a tree, with red or green skin.', 'NA', 'NA', 'noun'),
  ('book', 'A set of printed pages bound together.', 'volume', 'NA', 'noun'),
  ('big', 'Of great size.', 'large', 'small', 'adjective'),
  ('large', 'NA', 'big', 'small', 'adjective'),
  ('water', 'The clear liquid in rain, rivers and seas.', 'NA', 'NA', 'noun'),
  ('go', 'To move from one place to another.', 'leave', 'come', 'verb');

CREATE TABLE engSentenceTbl (_id INTEGER PRIMARY KEY, word TEXT, pos TEXT, sentence TEXT);
INSERT INTO engSentenceTbl (_id, word, pos, sentence) VALUES
  (1, 'apple', 'noun', 'She cut the apple in half.'),
  (2, 'tree', 'noun', 'The old tree fell in the storm.'),
  (3, 'tree', 'noun', 'Birds sing in the tree every morning.'),
  (4, 'water', 'noun', 'Drink clean water every day.'),
  (5, 'big', 'adjective', 'They live in a big house.');

CREATE TABLE phrasesTbl (_id INTEGER PRIMARY KEY, category TEXT, sentence TEXT, meaning TEXT);
INSERT INTO phrasesTbl (_id, category, sentence, meaning) VALUES
  (1, 'food', 'I eat an apple every day.', 'আমি প্রতিদিন একটি আপেল খাই।'),
  (2, 'food', 'This apple is sweet.', 'এই আপেল মিষ্টি।'),
  (3, 'study', 'This book is new.', 'এই বই নতুন।'),
  (4, 'study', 'I buy a book every month.', 'আমি প্রতি মাসে একটি বই কিনি।'),
  (5, 'travel', 'Let us go home.', 'চলো বাড়ি যাই।'),
  (6, 'study', 'Finish your lessons before dinner.', 'রাতের খাবারের আগে তোমার পড়া শেষ করো।');

CREATE TABLE bookmarkTbl (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT UNIQUE, meaning TEXT, pos TEXT, sentence TEXT);

CREATE TABLE historyTbl (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, meaning TEXT, pos TEXT);
